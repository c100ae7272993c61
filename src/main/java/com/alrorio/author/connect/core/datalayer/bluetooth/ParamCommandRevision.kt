/*
 * Tells apart the legacy frame layout and the IGLA_X layout, whose frames add a group byte.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

enum class ParamCommandRevision {
    LEGACY,
    IGLA_X
}
