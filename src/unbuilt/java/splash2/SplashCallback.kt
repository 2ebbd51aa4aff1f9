// Library parts of splash2.SplashCallback (Retrofit call future, OkHttp cache, Coil bitmap pool and
// the CSJ download library's listeners), moved out of the built class unchanged; the app's report
// methods stay in src/main/java/splash2/SplashCallback.kt.

import android.content.Context
import android.graphics.Bitmap
import ads.AdFuture
import ads.AdRequest
import ads.AdResult
import ads.Callback
import app.installer.DownloadHost
import cache.CacheEntry
import cache.CacheHandle
import cache.CacheKey
import cache.ResponseState
import cachestore.CacheRequest
import image.ImageCacheBase
import com.ss.android.socialbase.downloader.eg.g_2
import com.ss.android.socialbase.downloader.gs.t_2
import com.ss.android.socialbase.downloader.yb.h_2
import download.Singleton
import bitmap.BitmapListener
import bitmap.BitmapRequest
import bitmap.BitmapResult
import bitmap.BitmapSink
    /**
     * Exposed as a static field through JvmField; Volatile makes writes visible across threads.
     */
    companion object {
        @Volatile
        @JvmField
        var instance: SplashCallback? = null
    }

    /**
     * The ContextHolder becomes target.
     */
    constructor(context: Context) : this(ContextHolder(context))


    /**
     * onSuccess and onFailed settle the same AdFuture target, one with the result and the other
     * with the error.
     */
    override fun onSuccess(request: AdRequest, response: AdResult) {
        (target as AdFuture).complete(response)
    }

    override fun onFailed(request: AdRequest, t: Throwable) {
        (target as AdFuture).completeExceptionally(t)
    }

    /**
     * Holding the ResponseState lock makes marking the request active and looking up its key one
     * step for other holders of that lock. It returns null when no entry matches the key;
     * otherwise it wraps the entry in a CacheHandle.
     */
    fun fetchEntry(): CacheHandle? {
        val cacheRequest = target as CacheRequest
        val responseState = cacheRequest.responseState as ResponseState
        val entry: CacheEntry?
        synchronized(responseState) {
            cacheRequest.setActive(true)
            entry = responseState.lookup((cacheRequest.key as CacheKey).value)
        }
        return entry?.let { CacheHandle(it) }
    }

    /**
     * Trimming does nothing at any level.
     */
    override fun trim(level: Int) {}

    /**
     * Always returns null, so no result is offered for the request here.
     */
    override fun onRequest(request: BitmapRequest): BitmapResult? = null

    override fun onBitmapLoaded(request: BitmapRequest, bitmap: Bitmap, meta: Map<*, *>) {
        // The byte size is computed before put so the sink receives it with the bitmap.
        val size = ImageCacheBase.sizeOf(bitmap)
        (target as BitmapSink).put(request, bitmap, meta, size)
    }

    /**
     * Nothing happens when the host's listener is null.
     */
    override fun t(item: h_2, state: t_2, code: Int) {
        (target as DownloadHost).listener?.onDownloadEvent(item, state, code)
    }

    /**
     * Releases the Singleton held as target.
     */
    fun dismiss() {
        (target as Singleton).release()
    }
