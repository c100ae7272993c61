/*
 * Builds an ArrayMap presized to the number of pairs; a repeated key keeps its last value.
 */
package com.alrorio.author.connect.core.collections

import androidx.collection.ArrayMap

fun <K, V> arrayMapOf(vararg pairs: Pair<K, V>): ArrayMap<K, V> {
    return ArrayMap<K, V>(pairs.size).apply {
        for ((first, second) in pairs) put(first, second)
    }
}
