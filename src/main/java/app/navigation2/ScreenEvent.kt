/*
 * Abstract base event carrying the Screen that a navigation request targets.
 */
package app.navigation2

abstract class ScreenEvent(val screen: Screen)
