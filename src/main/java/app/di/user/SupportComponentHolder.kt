/*
 * Gives a fragment its SupportComponent. The creator looks up CoreDependencies on the fragment
 * with findDependenciesByClass and hands them to the factory of the Dagger-generated
 * DaggerSupportComponent.
 */
package app.di.user

import androidx.fragment.app.Fragment
import app.dallavex.CoreDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class SupportComponentHolder : ComponentHolder<SupportComponent, Fragment>(
    creator = { fragment ->
        DaggerSupportComponent.factory()
            .create(
                fragment.findDependenciesByClass(
                    CoreDependencies::class.java
                )
            )
    }
)
