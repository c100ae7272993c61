package di

/**
 * What the controller page's component (app.controller.di.ControllerComponent) is built from: the
 * shared set of AppDependencies, which the main-screen component (app.di10) supplies.
 */
typealias ControllerDependencies = AppDependencies
