package app.ui.result

import app.navigation2.ScreenEvent

/**
 * Holds one ScreenEvent, set at construction and never changed.
 */
class ScreenArgs(
  private val resultNavigationCommand: ScreenEvent
) {
  fun getResultNavigationCommand() = resultNavigationCommand
}
