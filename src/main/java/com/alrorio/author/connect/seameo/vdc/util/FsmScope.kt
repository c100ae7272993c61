package com.alrorio.author.connect.seameo.vdc.util

/**
 * One instance per state-machine component (its side-effect handler thread and handler).
 */
@javax.inject.Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FsmScope
