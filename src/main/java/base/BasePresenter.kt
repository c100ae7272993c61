/*
 * attachView overwrites any view already held and detachView drops it, so view is null outside an
 * attach–detach span.
 */
package base

import mvp.BaseView
import mvp.Presenter

/**
 * Keeps the attached view; subclasses reach it through [view], which is null while detached.
 */
abstract class BasePresenter<V : BaseView> : Presenter<V> {

    protected var view: V? = null
        private set

    override fun attachView(view: V) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }
}
