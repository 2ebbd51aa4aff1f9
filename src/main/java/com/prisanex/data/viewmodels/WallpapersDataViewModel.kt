package com.prisanex.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.jobs.LoadWallpapersFromDb
import app.jobs.RefreshWallpapers
import app.jobs.SaveWallpapers
import app.jobs.SetFavoriteAndRefresh
import app.jobs.SetFavoriteAndRefreshRemove
import app.ui.callbacks.SwitchProvider
import callbacks.RefreshCallback
import com.lvxingetch.wallhome.R
import com.prisanex.data.db.WallpaperDatabase
import com.prisanex.data.models.Collection
import com.prisanex.data.models.Wallpaper
import db.SqlDispatchFunction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The wallpaper list, its favourites and its collections. The list comes from the wallpapers JSON
 * and is cached in the database; when the network load fails, the cached list is shown.
 */
class WallpapersDataViewModel(application: Application) : AndroidViewModel(application) {

    val wallpapers = MutableLiveData<List<Wallpaper>>()
    val favorites = MutableLiveData<List<Wallpaper>>()
    val collections = MutableLiveData<List<Collection>>()
    val loading = MutableLiveData(false)

    /** Run after every load (SwitchProvider kind 3). */
    var onLoaded: (() -> Unit)? = null

    fun loadData(fromNetwork: Boolean, callback: RefreshCallback = RefreshCallback {}) {
        viewModelScope.launch {
            RefreshWallpapers(this@WallpapersDataViewModel, fromNetwork, true, true, fromNetwork, callback).run()
        }
    }

    /** Marks a load as started; the data shown stays until the load ends. */
    fun applyFilters(fromNetwork: Boolean, withCollections: Boolean, filters: List<Any?>, withFavorites: Boolean, loading: Boolean) {
        // setValue must be called on the main thread.
        this.loading.value = loading
    }

    fun addToFavorites(wallpaper: Wallpaper, callback: RefreshCallback = RefreshCallback {}) {
        // Each call gets a fresh holder, shared only with its own job.
        val success = Ref.BooleanRef()
        viewModelScope.launch { SetFavoriteAndRefresh(success, this@WallpapersDataViewModel, wallpaper, callback).run() }
    }

    fun removeFromFavorites(wallpaper: Wallpaper, callback: RefreshCallback = RefreshCallback {}) {
        val success = Ref.BooleanRef()
        viewModelScope.launch { SetFavoriteAndRefreshRemove(success, this@WallpapersDataViewModel, wallpaper, callback).run() }
    }

    /** The wallpapers JSON from the network; null when it can't be had. */
    fun fetchWallpapers(): List<Wallpaper>? = try {
        val app = getApplication<Application>()
        // A new client per call. execute() blocks, so this must run off the main thread;
        // loadWallpapers calls it on Dispatchers.IO.
        val request = Request.Builder().url(app.getString(R.string.wallpapers_url)).build()
        OkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) null
            else json.decodeFromString(ListSerializer(Wallpaper.serializer()), response.body!!.string())
        }
    } catch (e: Exception) {
        // Any failure, including JSON without a name or url, gives null, and the caller falls back
        // to the cache.
        null
    }

    companion object {
        /**
         * This has the same configuration as WallpaperArtWorker's json, so both decode the list
         * alike.
         */
        private val json = Json { SqlDispatchFunction(8).invoke(this) }

        /**
         * Loads the list (from the network when fromNetwork, saving it when save), marks the
         * favourites, and publishes the list, the favourites and the collections.
         */
        @JvmStatic
        suspend fun loadWallpapers(
            model: WallpapersDataViewModel,
            fromNetwork: Boolean,
            withCollections: Boolean,
            withFavorites: Boolean,
            save: Boolean,
            callback: RefreshCallback
        ) {
            // Without fromNetwork, fetched stays null and the cache is read.
            val fetched = if (fromNetwork) withContext(Dispatchers.IO) { model.fetchWallpapers() } else null
            // Only a successful fetch is saved, so a failed load never overwrites the cache.
            if (fetched != null && save) withContext(Dispatchers.IO) { SaveWallpapers(model, fetched).run() }
            // An empty fetched list is not null: it replaces the shown list instead of falling
            // back to the cache.
            val list = fetched ?: LoadWallpapersFromDb(model).runOffMain()
            // A missing database or a failing read gives no favourites rather than failing the
            // whole load.
            val favoriteUrls = withContext(Dispatchers.IO) {
                try {
                    WallpaperDatabase.getInstance(model.getApplication())?.favoriteDao()?.getAll()
                        ?.map { it.url }?.toSet() ?: emptySet()
                } catch (e: Exception) {
                    emptySet()
                }
            }
            // The flags are set after the source is chosen, so cached and fetched lists are marked
            // alike.
            list.forEach { it.isInFavorites = it.url in favoriteUrls }
            // setValue needs the main thread, so the caller must resume on it after the
            // withContext blocks.
            model.wallpapers.value = list
            if (withFavorites) model.favorites.value = list.filter { it.isInFavorites }
            if (withCollections) model.collections.value = buildCollections(list)
            // loading is cleared even when both sources failed and the list is empty.
            model.loading.value = false
            SwitchProvider(model, 3).invoke()
            // This reports false only when a network load was asked for and the fetch failed. A
            // cache load always reports true.
            callback.onRefreshDone(!fromNetwork || fetched != null)
        }

        /** Loads the list again from the cache, after a favourite changed. */
        @JvmStatic
        suspend fun reloadWallpapers(
            model: WallpapersDataViewModel,
            fromNetwork: Boolean,
            withCollections: Boolean,
            withFavorites: Boolean,
            callback: RefreshCallback
        ) = loadWallpapers(model, fromNetwork, withCollections, withFavorites, fromNetwork, callback)

        /** One collection per name in the wallpapers' comma-separated collections field. */
        @JvmStatic
        fun buildCollections(wallpapers: List<Wallpaper>): List<Collection> {
            // LinkedHashMap keeps each collection's wallpapers in list order. The order of
            // collections comes from the sort below.
            val byName = LinkedHashMap<String, MutableList<Wallpaper>>()
            // "Nature, city,,Nature" yields Nature and city once each. distinct keeps a wallpaper
            // from entering one collection twice.
            wallpapers.forEach { wallpaper ->
                wallpaper.collections?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.distinct()?.forEach {
                    byName.getOrPut(it) { mutableListOf() }.add(wallpaper)
                }
            }
            // Names are sorted ignoring case, but names that differ only in case stay separate
            // collections.
            return byName.entries.sortedBy { it.key.lowercase() }.map { Collection(it.key, it.value) }
        }

        private suspend fun LoadWallpapersFromDb.runOffMain() = withContext(Dispatchers.IO) { run() }
    }
}
