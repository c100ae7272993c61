/*
 * The maintenance mode kinds, turned into states by ServiceModeState.fromType.
 */
package com.alrorio.author.connect.core.events

/**
 * Which of the two maintenance modes an IGLA service mode event refers to.
 */
enum class ServiceModeType {
    SERVICE,
    TRANSPORT
}
