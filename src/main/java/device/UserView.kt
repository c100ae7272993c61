package device

import androidx.lifecycle.LiveData
import app.update.UpdateState
import com.alrorio.author.connect.core.User
import mvp.Presenter

/**
 * Presenter attached to a ModemView; exposes user update state as LiveData for observers.
 */
interface UserView : Presenter<ModemView>{
    fun refresh()

    /**
     * Asks the modem for its firmware version; the answer arrives through getUserState.
     */
    fun getSoftwareVersion()

    fun getUserState() : LiveData<UpdateState>
    fun onRequestUser()


    fun onLoggedOut()

    fun onLoggedIn()

    fun isSignedIn() : Boolean

    /**
     * Accepts null, so callers can clear the current user.
     */
    fun setUser(it: User?)
    fun onUpSelected()
    fun onSettingsOpened()

}
