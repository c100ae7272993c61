/*
 * Declares an injectable component for DebugConsoleFragment, built by a factory from
 * FragmentDependencies.
 */
package app.di.fragment

import app.debugconsole.DebugConsoleFragment

interface FragmentComponent {

    fun inject(fragment: DebugConsoleFragment)

    interface Factory {

        fun create(dependencies: FragmentDependencies): FragmentComponent
    }
}
