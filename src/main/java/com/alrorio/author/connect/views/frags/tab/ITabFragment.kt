/*
 * Declares paired callbacks for a tab fragment appearing and disappearing.
 */
package com.alrorio.author.connect.views.frags.tab

interface ITabFragment {

    fun onFragmentAppeared()

    fun onFragmentDisappeared()
}
