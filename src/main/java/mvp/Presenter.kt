/*
 * Every method here is abstract; V ties each presenter to the one BaseView type it drives.
 */
package mvp

/**
 * A presenter: the view is attached when it starts and detached when it stops; viewIsReady tells
 * that the view finished its set-up; destroy releases what the presenter holds.
 */
interface Presenter<V : BaseView> {

    fun attachView(view: V)

    fun viewIsReady()

    fun detachView()

    fun destroy()
}
