package com.prisanex.muzei

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.callbacks.SwitchProvider
import com.google.android.apps.muzei.api.provider.Artwork
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.lvxingetch.wallhome.R
import com.prisanex.data.db.WallpaperDatabase
import com.prisanex.data.models.Wallpaper
import db.SqlDispatchFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import prefs.PreferenceHelper

/**
 * Publishes the app's wallpapers as the artworks of its Muzei provider (MuzeiService). The
 * refresh runs on the IO dispatcher in this owner's lifecycle scope, and refreshArtwork waits for
 * it, so the artworks are in the provider when the load request returns. Muzei sends load requests
 * off the main thread.
 */
class WallpaperArtWorker : LifecycleOwner {

    /**
     * The registry is created on the first read of lifecycle.
     */
    private val lifecycleRegistry = lazy(SwitchProvider(this, 4))

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.value as Lifecycle

    /**
     * Replaces the provider's artworks with the cached wallpapers, or with the wallpapers JSON
     * when the cache is empty. With no wallpapers the artworks stay as they are. The caller has
     * checked prefs already.
     */
    fun refreshArtwork(context: Context?, prefs: PreferenceHelper) {
        context ?: return
        val job = lifecycleScope.launch(Dispatchers.IO) {
            val wallpapers = loadWallpapers(context)
            // An empty result leaves the old artworks, so a failed load never empties the
            // provider.
            if (wallpapers.isNotEmpty()) {
                val authority = SwitchProvider(context, 5).invoke() as String
                ProviderContract.getProviderClient(context, authority).setArtwork(wallpapers.map { it.toArtwork() })
            }
        }
        // This blocks the calling thread until the refresh ends or is cancelled, so it must not be
        // called on the main thread.
        runBlocking { job.join() }
    }

    /** Cancels a refresh that is still running; the next load request starts a new one. */
    fun onLowMemory() {
        // cancelChildren leaves the scope's job active, unlike cancel, so later refreshes can
        // still launch.
        lifecycleScope.coroutineContext.cancelChildren()
    }

    /** The cached list, else the list from the network; empty when neither can be had. */
    private fun loadWallpapers(context: Context): List<Wallpaper> {
        val cached = try {
            // A null database or a failing read counts as no cache.
            WallpaperDatabase.getInstance(context.applicationContext as Application)?.wallpaperDao()?.getAll()
        } catch (e: Exception) {
            null
        }
        // An empty cache falls through to the network as well.
        if (!cached.isNullOrEmpty()) return cached
        return try {
            val request = Request.Builder().url(context.getString(R.string.wallpapers_url)).build()
            OkHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) emptyList()
                else json.decodeFromString(ListSerializer(Wallpaper.serializer()), response.body!!.string())
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * The url is both the token and the URIs, so each artwork is tied to its wallpaper's url.
     */
    private fun Wallpaper.toArtwork(): Artwork = Artwork.Builder()
        .title(name)
        .byline(author)
        .attribution(copyright)
        .persistentUri(Uri.parse(url))
        .webUri(Uri.parse(url))
        .token(url)
        .build()

    private companion object {
        // This has the same configuration as WallpapersDataViewModel's json, so both decode the
        // list alike.
        val json = Json { SqlDispatchFunction(8).invoke(this) }
    }
}
