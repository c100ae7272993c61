/*
 * Turns each ShortcutCommand into a launcher shortcut that opens SplashActivity and carries the
 * command id as an extra, so the app can tell which quick action was picked. ShortcutManager
 * creates this builder with a language-wrapped context and pushes what buildShortcutForCommand
 * returns. Labels and icons are resolved through that context.
 */
package com.alrorio.author.connect.core.manager.shortcuts

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

import com.alrorio.author.connect.R
import com.alrorio.author.connect.features.splash.presentation.SplashActivity

/**
 * Builder for quick action app shortcuts
 */
@TargetApi(25)
class ShortcutBuilder(private val context: Context) {

  /**
   * Make a shortcut from [ShortcutCommand]
   */
  fun buildShortcutForCommand(command: ShortcutCommand): ShortcutInfoCompat {
    // Every command opens the same activity, and only the extra below differs, so the receiving
    // side must read KEY_APP_SHORTCUT_ID to know which action to run.
    val intent = Intent(Intent.ACTION_MAIN, Uri.EMPTY, context, SplashActivity::class.java)
    // The extra holds the enum name, which ShortcutCommand.fromId maps back to a command; an
    // unknown id gives null there.
    intent.putExtra(ShortcutManager.KEY_APP_SHORTCUT_ID, command.id)
    // Clears any existing task, so a shortcut launch starts from the splash screen instead of
    // resuming an old back stack.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    // The when is used as a value and covers every enum entry, so a new command without a branch
    // will not compile.
    val builder = when (command) {
      ShortcutCommand.START_ENGINE -> {
        ShortcutInfoCompat.Builder(context, command.id)
            .setShortLabel(context.resources.getString(R.string.quick_actions_engine_start_action_short_title))
            .setLongLabel(context.resources.getString(R.string.quick_actions_engine_start_action_long_title))
            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_shortcut_action_start_engine))
            .setIntent(intent)
      }
      ShortcutCommand.STOP_ENGINE -> {
        ShortcutInfoCompat.Builder(context, command.id)
            .setShortLabel(context.getString(R.string.quick_actions_engine_stop_action_short_title))
            .setLongLabel(context.getString(R.string.quick_actions_engine_stop_action_long_title))
            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_shortcut_action_stop_engine))
            .setIntent(intent)
      }
      // The door actions use one string for both the short and the long label.
      ShortcutCommand.LOCK_DOORS -> {
        ShortcutInfoCompat.Builder(context, command.id)
            .setShortLabel(context.resources.getString(R.string.quick_actions_doors_lock_action_title))
            .setLongLabel(context.resources.getString(R.string.quick_actions_doors_lock_action_title))
            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_shortcut_action_lock))
            .setIntent(intent)
      }
      ShortcutCommand.UNLOCK_DOORS -> {
        ShortcutInfoCompat.Builder(context, command.id)
            .setShortLabel(context.resources.getString(R.string.quick_actions_doors_unlock_action_title))
            .setLongLabel(context.resources.getString(R.string.quick_actions_doors_unlock_action_title))
            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_shortcut_action_unlock))
            .setIntent(intent)
      }
    }
    // The shortcut id equals command.id, which lets ShortcutManager.removeShortcuts remove it by
    // that same id.
    return builder.build()
  }

}
