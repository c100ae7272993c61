/*
 * Two constants, START and STOP, for an autostart engine action.
 */
package com.alrorio.author.connect.core.commands

enum class AutostartEngineAction {
    START,
    STOP
}
