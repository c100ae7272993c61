/*
 * Holder whose factory lambda builds an OnboardingFragmentComponent for a Fragment, passing it the
 * OnboardingDependencies found for that fragment.
 */
package onboarding.di

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class OnboardingComponentHolder :
    ComponentHolder<OnboardingFragmentComponent, Fragment>({ fragment ->
        OnboardingFragmentComponentProvider
            .factory()
            .create(findDependenciesByClass(fragment, OnboardingDependencies::class.java))
    })
