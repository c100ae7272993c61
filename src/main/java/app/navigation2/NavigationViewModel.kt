/*
 * Turns navigate calls into ScreenEvents on a live event; bind builds a FragmentNavigator from the
 * source and subscribes it under a lifecycle owner to execute each event. Result calls go straight
 * to the navigator and do nothing before bind, while it is null.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import app.navigation3.FragmentNavigator
import com.alrorio.author.connect.application.lifecycle.MutableSingleLiveEvent

class NavigationViewModel : Navigator, RouterBinder {

    private var router: FragmentNavigator? = null
    private val screenEvents: MutableSingleLiveEvent<ScreenEvent> = MutableSingleLiveEvent()

    /**
     * Only ActivityContainerScreen yields a navigator; any other source throws.
     */
    private fun createRouter(source: NavigationSource): FragmentNavigator {
        return when (source) {
            is NavigationSource.ActivityContainerScreen -> {
                FragmentNavigator(source)
            }

            else -> {
                throw Exception("Not found Router")
            }
        }
    }

    override fun setResultListener(key: String, listener: FragmentResultListener) {
        router?.listenForResult(key, listener)
    }

    override fun bind(source: NavigationSource, lifecycleOwner: LifecycleOwner) {
        router = createRouter(source)
        // The router is assigned just before observing, so the non-null assertion holds when
        // events arrive.
        screenEvents.observe(lifecycleOwner) {
            router!!.execute(it)
        }
    }

    override fun navigate(target: ScreenEvent) {
        screenEvents.dispatch(target)
    }

    override fun sendResult(key: String, data: Bundle) {
       router?.setResult(key, data)
    }
}
