/*
 * Finds dependency objects for screens. The activity form reads only the application's map. The
 * fragment form walks a lazy chain of holders from the nearest parent fragment outward and returns
 * the first entry for the requested class. Both throw IllegalStateException rather than return
 * null when nothing is found.
 */
package com.alrorio.author.connect.core.dagger.component

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * The dependencies map of the activity's application, where the app component puts the
 * dependencies of the screen components.
 */
fun findComponentDependenciesMap(activity: Activity): Map<Class<*>, ComponentDependencies> {
    val holder = activity.application as? HasComponentDependencies
        ?: throw IllegalStateException("${activity.application} provides no component dependencies")
    return holder.anyKeyMap()
}

/**
 * Looks for [clazz] in the dependencies of the fragment's parents, then its activity, then the
 * application; the nearest holder that has it wins.
 */
fun <T> findDependenciesByClass(fragment: Fragment, clazz: Class<T>): T {
    // The sequence is lazy, so outer holders, and requireActivity itself, are reached only when
    // inner holders lack the class. requireActivity throws if the fragment is not attached.
    val holders = sequence {
        var parent = fragment.parentFragment
        while (parent != null) {
            if (parent is HasComponentDependencies) yield(parent)
            parent = parent.parentFragment
        }
        val activity = fragment.requireActivity()
        if (activity is HasComponentDependencies) yield(activity)
        val application = activity.application
        if (application is HasComponentDependencies) yield(application)
    }
    for (holder in holders) {
        val dependencies = holder.anyKeyMap()[clazz]
        if (dependencies != null) {
            @Suppress("UNCHECKED_CAST")
            return dependencies as T
        }
    }
    throw IllegalStateException("No ${clazz.simpleName} found for $fragment")
}

@Suppress("UNCHECKED_CAST")
private fun HasComponentDependencies.anyKeyMap(): Map<Class<*>, ComponentDependencies> =
    dependenciesMap as Map<Class<*>, ComponentDependencies>
