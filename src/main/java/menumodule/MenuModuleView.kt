package menumodule

/** The menu modules of app.ui.menu name the top-menu module base under this package. */
typealias MenuModuleView<T> = modulebase.MenuModuleView<T>
