/*
 * Contract for requesting screen changes and exchanging keyed Bundle results through
 * FragmentResultListener callbacks.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

interface Navigator {
    fun navigate(command: ScreenEvent)
    fun sendResult(key: String, data: Bundle)
    fun setResultListener(key: String, listener: FragmentResultListener)
}
