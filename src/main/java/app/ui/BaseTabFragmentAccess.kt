@file:JvmName("BaseTabFragmentAccess")

package app.ui

import com.alrorio.author.connect.views.TabActivity

/** The host TabActivity of a main-screen page, in property form; see [BaseTabFragment.getTabActivity]. */
val BaseTabFragment.tabActivity: TabActivity
    get() = getTabActivity()
