/*
 * Counts pending work: enter raises the count, and leave lowers it and runs the handler stored by
 * notify once the count is zero or below; notify itself runs nothing.
 */
package com.alrorio.author.connect.core

class DispatchGroup {
    private var count = 0
    private fun notifyGroupIfNeeded() {
        if (count <= 0) completionHandler?.invoke()
    }

    private var completionHandler: (() -> Unit)? = null
    @Synchronized
    fun enter() {
        count++
    }

    @Synchronized
    fun leave() {
        count--
        notifyGroupIfNeeded()
    }

    fun notify(completion: () -> Unit) {
        completionHandler = completion
    }
}
