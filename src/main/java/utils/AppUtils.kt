package utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * App and device facts for the Muzei source.
 */
object AppUtils {
    /** The app's label as the launcher shows it. */
    @JvmStatic
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /** Whether the active network is connected. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // as? gives null instead of throwing when the service is missing or of another type.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing service and no active network both count as offline.
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
