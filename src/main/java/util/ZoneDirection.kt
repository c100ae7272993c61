/*
 * Maps a one-zone move to a signed step: +1 for up, -1 for down.
 */
package util

enum class ZoneDirection(val value: Int) {
    UP_ONE_ZONE(1),
    DOWN_ONE_ZONE(-1);
}
