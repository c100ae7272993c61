package com.alrorio.author.connect.core.dagger.component

/**
 * Keys are the dependency interfaces, each mapped to the instance that implements it.
 */
interface HasComponentDependencies {
    /**
     * Map of dependencies type to its instance.
     */
    val dependenciesMap: Map<Class<out ComponentDependencies>, @JvmSuppressWildcards ComponentDependencies>
}
