/*
 * Gives the comfort screen's use cases local names that are pure aliases, so each is the same type
 * as its app.vehicle.param service and values pass between them without conversion.
 */
package bluetooth.options2.usecases

/*
 * The comfort screen's use cases are the Bluetooth parameter services of app.vehicle.param, as
 * app.di8.ComfortViewModelFactory hands them over; bluetooth/options2/ComfortUseCaseCalls.kt gives
 * them the names the view model calls.
 */

typealias ComfortUseCases = app.vehicle.param.ComfortUseCases

typealias HandsFreeComfortUseCases = app.vehicle.param.HandsfreeService

typealias IgnitionUnlockRepository = app.vehicle.param.IgnitionUnlockRepository

/**
 * ComfortUseCaseCalls.kt adds no call names for LockBySpeedService.
 */
typealias LockBySpeedUseCases = app.vehicle.param.LockBySpeedService

typealias MirrorsFoldingUseCases = app.vehicle.param.MirrorsControlService

/** The speed warning: its switch, its speed (max level) and its reset speed (level). */
typealias OverspeedComfortUseCases = app.vehicle.param.ParameterAccessService

typealias VentilationUseCases = app.vehicle.param.WindowsOpenService
