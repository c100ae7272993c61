package v2

import android.content.Context
import com.alrorio.author.connect.core.ApiAvailabilityServicesImpl

/**
 * Google Play services checks for the screens that pick a map provider.
 */
object GmsUtils {

    /** Whether Google Play services are installed and usable on this device. */
    @JvmStatic
    fun playServicessExist(context: Context): Boolean = ApiAvailabilityServicesImpl().isServicesReady(context)
}
