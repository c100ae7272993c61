/*
 * Serves the fragment's table through index lookups into a fixed array of sections given at
 * construction, with navigation handled through the navigator passed to the base class.
 */
package app.di.events

import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import app.di.network.SystemInfoRowItem
import app.di.network.SystemInfoSectionItem
import app.navigation2.Navigator

class SystemInfoViewModel(
  override val navigator: Navigator,
  private val dataSource: Array<SystemInfoSectionItem>
) : BaseViewModel(navigator) {

  fun getRowCount(sectionId: Int): Int {
    // An out-of-range sectionId throws ArrayIndexOutOfBoundsException, so callers stay within 0
    // until getSectionCount.
    return dataSource[sectionId].rows.size
  }

  fun getRowInfo(rowId: Int, sectionId: Int): SystemInfoRowItem {
    return dataSource[sectionId].rows[rowId]
  }

  fun getSectionCount(): Int {
    return dataSource.size
  }

  /** Returns the section's title, or null when the section has none. */
  fun getSectionTitle(sectionId: Int): OptionalText? {
    // Wraps the raw title so the fragment can resolve it with getString(context).
    return dataSource[sectionId].title?.let { OptionalText.StringValue(it) }
  }
}
