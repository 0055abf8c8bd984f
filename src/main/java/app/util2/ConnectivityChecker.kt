package app.util2

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a network connection, as the system reports it.
 */
object ConnectivityChecker {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
