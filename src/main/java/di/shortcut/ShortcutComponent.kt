/*
 * Declares a component that is built from ShortcutDependencies and injects QuickActionsFragment.
 */
package di.shortcut

import quickactions.QuickActionsFragment

interface ShortcutComponent {

    interface Factory {
        fun create(dependencies: ShortcutDependencies): ShortcutComponent
    }

    fun inject(fragment: QuickActionsFragment)
}
