/*
 * Answers whether the device currently has an active network that offers internet, using
 * ConnectivityManager.
 */
package app.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtil {

    /** True when the active network reaches the internet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // A missing service, no active network or no capabilities each give false instead of
        // throwing.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        // NET_CAPABILITY_INTERNET means the network claims internet access. It does not mean the
        // connection has been validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Same as [isNetworkAvailable]. */
    @JvmStatic
    fun isConnected(context: Context): Boolean = isNetworkAvailable(context)
}
