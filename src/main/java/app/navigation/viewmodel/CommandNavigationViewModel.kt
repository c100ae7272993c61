package app.navigation.viewmodel

import app.startup.ShowCarParametersCommand
import app.navigation2.Navigator
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel

class CommandNavigationViewModel(override val navigator: Navigator) : BaseViewModel(navigator) {

    /**
     * Every call navigates with a new ShowCarParametersCommand, so repeated calls issue repeated
     * navigations.
     */
    fun sendShowCommand() {
        navigator.navigate(ShowCarParametersCommand())
    }

    /** The garage host was created: it opens on the car parameters screen. */
    fun onActivityCreated() {
        sendShowCommand()
    }
}
