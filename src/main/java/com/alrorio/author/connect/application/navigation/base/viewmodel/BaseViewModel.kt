/*
 * Base view model that turns back and pop-to-root requests into navigator commands. Subclasses may
 * override either method to change that behaviour.
 */
package com.alrorio.author.connect.application.navigation.base.viewmodel

import androidx.lifecycle.ViewModel
import app.navigation2.Navigator
import app.screens2.Command

open class BaseViewModel(
    protected open val navigator: Navigator,
) : ViewModel() {

    open fun navigateToBack() {
        navigator.navigate(command = Command.BackCommand)
    }

    open fun popToRootFragment() {
        navigator.navigate(command = Command.ClearStackCommand)
    }
}
