package carsettingsargs

/**
 * The arguments of the car settings screen: the name of the car it opens on.
 */
typealias CarSettingsArgs = carsettings.CarSettingsArguments
