package app.ui.result

import app.navigation2.ScreenEvent

/**
 * Holds one ScreenEvent, set at construction and never changed.
 */
class ScreenArgs(
  private val resultNavigationCommand: ScreenEvent
) {
  fun getResultNavigationCommand() = resultNavigationCommand

  /**
   * The screen to open once the screen these args were given to has done its job.
   */
  fun navigationCommandAfterConfirm(): ScreenEvent = resultNavigationCommand
}
