/*
 * The common type through which the toggle manager queries features by key.
 */
package com.alrorio.author.connect.core.feature_toggles

/**
 * A switchable feature, known to the providers by its key.
 */
interface AnyFeature {
    val key: String
}
