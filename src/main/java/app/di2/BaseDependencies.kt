package app.di2

/**
 * The shared set of dependencies the events screens draw from (navigator, device, filter storage,
 * REST service and feature toggles): the same interface as [AppDependencies].
 */
typealias BaseDependencies = AppDependencies
