/*
 * The axis a list runs along, which decides the sides EqualSpacingItemDecoration pads.
 */
package com.alrorio.author.connect.core.decoration

enum class DisplayOrientation {
    VERTICAL,
    HORIZONTAL
}
