/*
 * Supplies wallpaper artwork to Muzei and offers a share action for each artwork. Muzei calls
 * getCommandActions for the artwork it is showing and onLoadRequested when it wants new artwork.
 * onLoadRequested checks user preferences and network state and passes the actual fetch to a
 * WallpaperArtWorker, which is created on first use. Every later load request and onLowMemory use
 * that same worker.
 */
package com.prisanex.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.core.app.RemoteActionCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import com.google.android.apps.muzei.api.provider.Artwork
import com.google.android.apps.muzei.api.provider.MuzeiArtProvider
import com.lvxingetch.wallhome.R
import com.prisanex.muzei.WallpaperArtWorker
import prefs.PreferenceHelper
import utils.AppUtils

class MuzeiService : MuzeiArtProvider() {

    private val artWorkerLazy = lazy { WallpaperArtWorker() }

    override fun getCommandActions(artwork: Artwork): List<RemoteActionCompat> {
        // Without a context no strings or intents can be built, so the default actions are
        // returned.
        context ?: return super.getCommandActions(artwork)
        val shareAction = context?.let { context ->
            val shareText = context.getString(R.string.share)
            // A missing title or attribution becomes an empty string, so the formatted share text
            // never shows "null".
            val shareIntent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(
                    Intent.EXTRA_TEXT,
                    context.getString(
                        R.string.share_text,
                        artwork.title.orEmpty(),
                        artwork.attribution.orEmpty(),
                        AppUtils.getAppName(context),
                        context.packageName ?: ""
                    )
                )
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val icon =
                IconCompat.createWithResource(context, R.drawable.ic_share)
            // The artwork's id is the request code, so each artwork keeps its own PendingIntent
            // and share text.
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    artwork.id.toInt(),
                    shareIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            RemoteActionCompat(icon, shareText, shareText, pendingIntent)
        }
        // The empty list covers the let block yielding null. Otherwise exactly one share action is
        // returned.
        return if (shareAction != null) listOf(shareAction) else emptyList()
    }

    override fun onLoadRequested(initial: Boolean) {
        val context = context
        val sharedPreferencesHelper = context?.run { PreferenceHelper(context) }
        // A refresh needs both the dashboard preference and an available network. If either is
        // false, or context is null so that no helper exists, the request is ignored.
        if ((sharedPreferencesHelper?.getFunctionalDashboard() == true)
            && (context?.run { AppUtils.isNetworkAvailable(this) } == true)
        ) {
            // sharedPreferencesHelper is known to be non-null here because the == true check above
            // passed.
            if (sharedPreferencesHelper.getRefreshMuzeiOnWifiOnly()) {
                // 检查当前网络是否为 Wi-Fi
                var isWifi = false
                if (context != null) {
                    var manager: ConnectivityManager? = null
                    try {
                        // Two lookups are tried and their exceptions are swallowed. If both leave
                        // manager null, isWifi stays false and a Wi-Fi-only refresh is skipped.
                        manager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
                    } catch (e: Exception) {
                    }
                    if (manager == null) {
                        try {
                            manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        } catch (e: Exception) {
                        }
                    }
                    isWifi = try {
                        val activeNetwork: Network? = manager?.activeNetwork
                        // Only the active network is checked, so a device on mobile data whose
                        // Wi-Fi is disconnected gets false.
                        activeNetwork != null && manager?.getNetworkCapabilities(activeNetwork)
                            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                    } catch (e: Exception) {
                        false
                    }
                }
                if (isWifi)
                    // With the Wi-Fi-only option on and no Wi-Fi, this request fetches nothing.
                    artWorkerLazy.value.refreshArtwork(context = context, prefs = sharedPreferencesHelper)
            } else {
                artWorkerLazy.value.refreshArtwork(context = context, prefs = sharedPreferencesHelper)
            }
        }

    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Reading value creates the worker if no load has happened yet, then passes the low-memory
        // signal to it.
        artWorkerLazy.value.onLowMemory()
    }
}
