/*
 * Defines the presenter lifecycle contract: attach a view of type V, signal readiness, detach,
 * then destroy.
 */
package wf

/**
 * A presenter of the track screens: the view is attached when its screen is shown and detached
 * when it goes; destroy releases what the presenter holds.
 */
interface BasePresenter<V : BaseView> {

    fun attachView(view: V)

    fun detachView()

    fun destroy()

    /** The view has finished its set-up. */
    fun viewIsReady()
}
