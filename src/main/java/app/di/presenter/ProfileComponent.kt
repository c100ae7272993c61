/*
 * Declares a component that injects PinResetDialog, built from ProfileDependencies by its factory.
 */
package app.di.presenter

import app.di.members.PinResetDialog

interface ProfileComponent {
    fun inject(view: PinResetDialog)

    interface ProfileComponentFactory {
        fun create(dependencies: ProfileDependencies): ProfileComponent
    }
}
