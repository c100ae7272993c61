/*
 * Hands ComponentHolder a builder that finds SendCommandDependencies for the given fragment and
 * creates FragmentComponent through the generated DaggerFragmentComponent factory.
 */
package dormevo

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass
import dependencies3.SendCommandDependencies

class FragmentComponentHolder :
    ComponentHolder<FragmentComponent, Fragment>({ fragment ->
        DaggerFragmentComponent.factory().create(
            findDependenciesByClass(fragment, SendCommandDependencies::class.java)
        )
    })
