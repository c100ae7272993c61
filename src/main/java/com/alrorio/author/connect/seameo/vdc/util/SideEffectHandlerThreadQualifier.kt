package com.alrorio.author.connect.seameo.vdc.util

/**
 * Marks the name given to the side-effect handler thread.
 */
@javax.inject.Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SideEffectHandlerThreadQualifier
