/*
 * Supplies the main screen's three tab fragments and their titles to a ViewPager, and reports
 * which page is shown. FragmentPagerAdapter asks getItem for a page only when it has no fragment
 * for that position yet, then keeps it. Titles are looked up through the host's StateProvider. The
 * pager calls setPrimaryItem as the current page settles, and the adapter passes real page changes
 * on to the FragmentListener.
 */
package app.pager

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.frags.tab.ContainerFragment
import com.alrorio.author.connect.views.frags.tab.events.EventsFragment
import com.alrorio.author.connect.views.frags.tab.map.presentation.MapFragment

/**
 * The pages of the main screen: 0 = map, 1 = controller (ContainerFragment), 2 = events.
 * The pager tells its pages whether they are shown through the user-visible hint, which
 * BaseTabFragment turns into onFragmentAppeared/onFragmentDisappeared.
 */
@Suppress("DEPRECATION")
class TabPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragmentListener: FragmentListener,
    private val stateProvider: StateProvider
) : FragmentPagerAdapter(fragmentManager) {

    /** Told which page the pager shows now. */
    interface FragmentListener {
        fun onCurrentFragmentChanged(fragment: Fragment?)
    }

    /** State of the host screen the pages are built from. */
    interface StateProvider {
        fun isOnline(): Boolean
        fun getStringResource(stringId: Int): String
    }

    /**
     * The page last reported to the listener. It starts null, so the first primary page is always
     * reported.
     */
    private var currentFragment: Fragment? = null

    /**
     * The page count follows PAGE_TITLES. A new page therefore needs a title entry, a page
     * constant and a getItem branch, all at the same index.
     */
    override fun getCount(): Int = PAGE_TITLES.size

    /**
     * Returns a new fragment every time. FragmentPagerAdapter reuses the fragment it already
     * attached, so this normally runs once per position.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        MAP_PAGE -> MapFragment()
        CONTROLLER_PAGE -> ContainerFragment()
        EVENTS_PAGE -> EventsFragment()
        else -> throw IllegalArgumentException("No page at $position")
    }

    /**
     * A position outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
     */
    override fun getPageTitle(position: Int): CharSequence =
        stateProvider.getStringResource(PAGE_TITLES[position])

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        // The listener hears only real changes of the shown page, not every layout pass.
        val fragment = item as? Fragment
        // Compares identity, not equality. Repeated calls for the same page therefore do nothing,
        // and an item that is not a Fragment is reported once as null.
        if (fragment !== currentFragment) {
            currentFragment = fragment
            fragmentListener.onCurrentFragmentChanged(fragment)
        }
    }

    companion object {
        const val MAP_PAGE = 0
        const val CONTROLLER_PAGE = 1
        const val EVENTS_PAGE = 2

        /**
         * Order must match MAP_PAGE, CONTROLLER_PAGE and EVENTS_PAGE, because the title is read by
         * position.
         */
        private val PAGE_TITLES = intArrayOf(
            R.string.tab_title_map,
            R.string.tab_title_controller,
            R.string.tab_title_events
        )
    }
}
