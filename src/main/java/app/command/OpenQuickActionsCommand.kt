/*
 * Turns a shortcut command into a back-stack fragment command that shows the quick actions screen
 * for it.
 */
package app.command

import app.screens2.Command
import app.navigation2.Screen
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutCommand
import quickactions.QuickActionsFragment

/**
 * The fragment is created once, when this command object is built, not when it runs.
 */
data class OpenQuickActionsCommand(
    private val command: ShortcutCommand
) : Command.FragmentBackCommand(
    Screen.FragmentScreen(QuickActionsFragment.newInstance(command))
)
