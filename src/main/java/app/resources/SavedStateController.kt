/*
 * Ties a SavedStateRegistry to its owner's lifecycle, and the calls must follow that lifecycle.
 * performAttach must run while the owner is still INITIALIZED; it registers a Recreator observer
 * and then attaches the registry. performRestore attaches first if that has not happened and must
 * run before the owner reaches STARTED. performSave writes the registry's state into the given
 * bundle.
 */
package app.resources

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateController private constructor(private val owner: SavedStateRegistryOwner) {
    private var restored = false

    val savedStateRegistry: SavedStateRegistry = SavedStateRegistry()

    companion object Factory {
        @JvmStatic
        fun create(owner: SavedStateRegistryOwner) = SavedStateController(owner)
    }

    fun performAttach() {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        lifecycle.addObserver(Recreator(owner))
        savedStateRegistry.performAttach(lifecycle)
        // Marks attachment as done so performRestore does not attach a second time.
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!restored) {
            performAttach()
        }

        val lifecycle = owner.lifecycle
        // Both STARTED and RESUMED count as too late to restore.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException(
                "performRestore cannot be called when owner is ${lifecycle.currentState}"
            )
        }

        savedStateRegistry.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        savedStateRegistry.performSave(outBundle)
    }
}
