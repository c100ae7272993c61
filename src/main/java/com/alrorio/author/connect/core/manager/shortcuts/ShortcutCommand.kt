package com.alrorio.author.connect.core.manager.shortcuts

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Quick actions available as app shortcuts, see [ShortcutBuilder]
 */
@Parcelize
enum class ShortcutCommand : Parcelable {
  /**
   * Declaration order sets priority: earlier entries rank higher, so reordering changes which
   * shortcuts survive the per-activity limit.
   */
  START_ENGINE,
  STOP_ENGINE,
  LOCK_DOORS,
  UNLOCK_DOORS;

  // Note that we are using name as id
  val id: String
    get() = name

  // priority is values.size - position in array
  val priority: Int
    get() = values().size - ordinal

  companion object {

    /**
     * Returns null for an unknown id, such as one saved under an enum name that has since been
     * renamed.
     */
    fun fromId(id: String) = values().firstOrNull { it.id == id }
  }
}
