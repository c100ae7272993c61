/*
 * Resolves a page fragment's component through its activity's holder, so the page builds no
 * component of its own.
 */
package holder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di10.Component
import com.alrorio.author.connect.core.dagger.base.ComponentHolder

/**
 * The main-screen component for a page fragment of TabActivity. It is the component the
 * activity's app.di.TabComponentHolder already built, so the page shares the activity's
 * singletons (MqttReader, BalanceService).
 */
class TabComponentHolder : ComponentHolder<Component, Fragment>(TabFragmentComponentResolver) {

    private object TabFragmentComponentResolver : (Fragment) -> Component {
        override fun invoke(fragment: Fragment): Component {
            // requireActivity throws IllegalStateException while the fragment is detached, so
            // resolution works only while it is attached.
            val activity = fragment.requireActivity()
            // Keying the provider on the activity returns the one holder shared by every page, and
            // that holder survives configuration changes.
            return ViewModelProvider(activity).get(app.di.TabComponentHolder::class.java)
                .getDaggerComponent(activity)
        }
    }
}
