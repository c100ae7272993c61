package mvp

/** A view that a [Presenter] drives. */
interface BaseView
