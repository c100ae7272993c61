/*
 * Declares the actions a track list screen forwards to its presenter: refreshing, filtering by
 * favourite or date range, handling up navigation, scrolling and renaming.
 */
package com.alrorio.author.connect.views.frags.tab.tracking

interface ITrackPresenter {
    fun refresh()
    fun showOnlyFavorite()
    fun onDateRangeSelected(startDay: Int, startMonth: Int, startYear: Int,
                                    endDay: Int, endMonth: Int, endYear: Int)
    fun onUpSelected(): Boolean
    fun onScrollUp()
    fun onNameEntered(id: Int, newName: String)
}
