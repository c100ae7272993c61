package com.alrorio.author.connect.core.dagger.component

import kotlin.reflect.KClass

/**
 * Map key annotation identifying a [ComponentDependencies] type.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ComponentDependenciesKey(val value: KClass<out ComponentDependencies>)
