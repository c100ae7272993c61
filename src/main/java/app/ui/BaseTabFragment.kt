/*
 * Base tab fragment that merges two signals, the lifecycle resume and pause and the pager's
 * user-visible hint, into onFragmentAppeared and onFragmentDisappeared callbacks. visiblePage
 * records whether this tab is the one shown, and pause and resume fire callbacks only while it is
 * set. A visibility change fires a callback only when the flag actually flips, so repeated hints
 * cause no duplicate calls.
 */
package app.ui

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.views.TabActivity
import com.alrorio.author.connect.views.frags.tab.ITabFragment

abstract class BaseTabFragment : Fragment(), ITabFragment {
    private var visiblePage = false

    override fun onPause() {
        if (visiblePage) {
            onFragmentDisappeared()
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (visiblePage) {
            onFragmentAppeared()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            if (isResumed) {
                if (!visiblePage) {
                    visiblePage = true
                    onFragmentAppeared()
                }
            } else {
                // Not yet resumed, so only mark visible; onResume fires the appeared callback
                // later.
                if (!visiblePage) {
                    visiblePage = true
                }
            }
        } else {
            if (visiblePage) {
                visiblePage = false
                onFragmentDisappeared()
            }
        }
    }

    fun getTabActivity(): TabActivity {
        return activity as TabActivity
    }
}
