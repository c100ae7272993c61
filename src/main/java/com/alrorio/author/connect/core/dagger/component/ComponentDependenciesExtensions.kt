/*
 * Extension forms that forward to the same-named top-level lookups, passing the receiver as the
 * first argument. Java sees them as static methods on a class named
 * ComponentDependenciesExtensions.
 */
@file:JvmName("ComponentDependenciesExtensions")

package com.alrorio.author.connect.core.dagger.component

import android.app.Activity
import androidx.fragment.app.Fragment

/** Receiver forms of the lookups in ComponentDependenciesLookup.kt. */
fun Activity.findComponentDependenciesMap(): Map<Class<*>, ComponentDependencies> =
    findComponentDependenciesMap(this)

fun <T> Fragment.findDependenciesByClass(clazz: Class<T>): T =
    findDependenciesByClass(this, clazz)
