package com.alrorio.author.connect.core.manager.shortcuts

import android.annotation.TargetApi
import android.content.Context

import androidx.core.content.pm.ShortcutManagerCompat

import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.util.language.LanguageUtil

/**
 * Wrapper for system's [ShortcutManagerCompat]
 */
@TargetApi(25)
class ShortcutManager(private val context: Context) {

  companion object {
    private const val QUICK_ACTIONS_STORAGE_KEY = "QUICK_ACTIONS_STORAGE_KEY"
    private const val QUICK_ACTIONS_PAYWALL_KEY = "QUICK_ACTIONS_PAYWALL_KEY"
    private const val quickActionsDefaultValue = true
    // extras
    const val KEY_APP_SHORTCUT_ID = "key_app_shortcut_id"
  }

  /**
   * Push given shortcuts as dynamic ones, highest priority first, up to the per-activity limit
   *
   * @param shortcuts shortcuts to set
   */
  fun addDynamicShortcuts(shortcuts: Array<ShortcutCommand>) {
    // Shortcuts are built with the language-wrapped context so labels follow the app language,
    // while pushing uses the plain context.
    val wrapper = LanguageUtil.initLanguage(context)
    val maxCount = ShortcutManagerCompat.getMaxShortcutCountPerActivity(context)
    val builder = ShortcutBuilder(wrapper)
    // Priorities 4..1 sorted ascending then reversed give START_ENGINE first; with a limit of 2
    // only START_ENGINE and STOP_ENGINE are pushed.
    shortcuts
        .sortedBy { it.priority }
        .reversed()
        .take(maxCount)
        .forEach {
          // Each command is pushed on its own, so shortcuts already present and not passed here
          // are kept.
          ShortcutManagerCompat.pushDynamicShortcut(context, builder.buildShortcutForCommand(it))
        }
  }

  /**
   * Remove dynamic shortcuts with given ids
   *
   * @param shortcuts shortcuts to remove
   */
  fun removeShortcuts(shortcuts: Array<ShortcutCommand>) {
    ShortcutManagerCompat.removeDynamicShortcuts(
        context,
        shortcuts.map { it.id }
    )
  }

  /**
   * Remove all dynamic shortcuts
   */
  fun removeAll() {
    ShortcutManagerCompat.removeAllDynamicShortcuts(context)
  }

  /**
   * Is quick actions use enabled for given [User]
   *
   * @param user [User] to check quick actions state for
   */
  fun isQuickActionsEnabledForUser(user: User): Boolean {
    // Preferences are stored per user in a file named by the user's phone, so each user keeps
    // separate quick action and paywall flags.
    val storagePrefs = context.getSharedPreferences(user.phone(), Context.MODE_PRIVATE)
    return storagePrefs.getBoolean(QUICK_ACTIONS_STORAGE_KEY, quickActionsDefaultValue)
  }

  /**
   * Update quick actions state for given [User]
   *
   * @param enabled quick actions state to save
   * @param user [User] to save state for
   */
  fun setQuickActionsStateForUser(enabled: Boolean?, user: User) {
    val storagePrefs = context.getSharedPreferences(user.phone(), Context.MODE_PRIVATE).edit()
    // putBoolean returns the editor itself, so the second check never clears; only a null argument
    // removes the key, letting reads fall back to their defaults.
    if (enabled == null || storagePrefs.putBoolean(QUICK_ACTIONS_STORAGE_KEY, enabled) == null) {
      // null clears the stored value
      storagePrefs.remove(QUICK_ACTIONS_STORAGE_KEY)
    }
    // apply writes asynchronously; a read right after still sees the new value through the same
    // SharedPreferences instance.
    storagePrefs.apply()
  }

  /**
   * Update quick actions paywall state for given [User]
   *
   * @param paywalled quick actions paywalled
   * @param user [User] to save state for
   */
  fun setPaywallState(paywalled: Boolean?, user: User) {
    val storagePrefs = context.getSharedPreferences(user.phone(), Context.MODE_PRIVATE).edit()
    // Same rule as for the enabled flag: only null removes the key, making wereDisabledByPaywall
    // fall back to false.
    if (paywalled == null || storagePrefs.putBoolean(QUICK_ACTIONS_PAYWALL_KEY, paywalled) == null) {
      // null clears the stored value
      storagePrefs.remove(QUICK_ACTIONS_PAYWALL_KEY)
    }
    storagePrefs.apply()
  }

  /**
   * Were quick actions for the given [User] disabled by paywall
   */
  fun wereDisabledByPaywall(user: User): Boolean {
    val storagePrefs = context.getSharedPreferences(user.phone(), Context.MODE_PRIVATE)
    return storagePrefs.getBoolean(QUICK_ACTIONS_PAYWALL_KEY, false)
  }
}
