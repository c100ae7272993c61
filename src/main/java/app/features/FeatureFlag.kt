/*
 * Lists four feature switches as enum constants with no attached data.
 */
package app.features

enum class FeatureFlag {
    QUICK_ACTIONS_ACTIVATION,
    CAR_BLOCKING,
    ENGINEER_SETTINGS_ENTRANCE,
    SERVICE_MODE_ACTIVATION,
    ;
}
