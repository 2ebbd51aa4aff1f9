package app.di

import android.content.Context
import coil.disk.DiskCache
import coil.memory.MemoryCache

/**
 * Builds one of the image loader's caches on first use: kind 0 the memory cache, kind 1 the disk
 * cache in the app's cache folder.
 */
class ImageLoaderProvider(private val context: Context, private val kind: Int) : () -> Any {
    /**
     * Each call builds a new cache. Any kind other than 0 gives the disk cache in
     * cacheDir/image_cache.
     */
    override fun invoke(): Any = when (kind) {
        0 -> MemoryCache.Builder(context).build()
        else -> DiskCache.Builder().directory(context.cacheDir.resolve("image_cache")).build()
    }
}
