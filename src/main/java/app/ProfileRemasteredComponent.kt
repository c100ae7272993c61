/*
 * Declares the DI component for ProfileRemasteredActivity: it injects the activity and exposes
 * three dependency sets to child fragments and presenters, and it is built from
 * ProfileRemasteredDependencies through the factory.
 */
package app

import app.di.fragment2.FragmentDependencies
import app.di.presenter.ProfileDependencies as PresenterDependencies
import com.alrorio.author.connect.features.profile_remastered.ProfileRemasteredActivity
import feature.fragment.FeatureDependencies

interface ProfileRemasteredComponent :
    FragmentDependencies,
    FeatureDependencies,
    PresenterDependencies {

    fun inject(activity: ProfileRemasteredActivity)

    interface ProfileRemasteredComponentFactory {

        // Each component built here depends on the ProfileRemasteredDependencies passed in;
        // nothing else feeds it.
        fun create(dependencies: ProfileRemasteredDependencies): ProfileRemasteredComponent
    }

    /** The factory under the name the generated AppComponent implements. */
    interface Factory : ProfileRemasteredComponentFactory
}
