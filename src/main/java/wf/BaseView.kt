package wf

/** A screen a [BasePresenter] drives. */
interface BaseView
