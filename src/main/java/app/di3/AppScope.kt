package app.di3

/**
 * One instance per AppComponent, which the application builds once.
 */
@javax.inject.Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
