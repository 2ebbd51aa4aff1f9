package splash2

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
import adtype.AdNetwork
import adtype.AdPlacement
import adevent.AdShowType
import com.ss.android.socialbase.downloader.eg.g_2
import com.ss.android.socialbase.downloader.gs.t_2
import com.ss.android.socialbase.downloader.yb.h_2
import com.prisanex.splash.SplashActivity
import download.Singleton
import bitmap.BitmapListener
import bitmap.BitmapRequest
import bitmap.BitmapResult
import bitmap.BitmapSink

/**
 * Each method casts target to the type it needs (activity, future, cache request, bitmap sink,
 * download host, singleton), so only the methods matching the target's actual type are usable; the
 * others throw ClassCastException.
 */
class SplashCallback(initialTarget: Any) : Callback, g_2, BitmapListener {
    companion object {
        @Volatile
        @JvmField
        var instance: SplashCallback? = null
    }

    val target: Any = initialTarget

    /**
     * Target here is the ContextHolder wrapper, not the Context itself.
     */
    constructor(context: Context) : this(ContextHolder(context))

    fun reportSplashEvent(
        network: AdNetwork,
        adCode: String,
        requestId: String,
        adUnitId: String,
        eventName: String
    ) {
        (target as SplashActivity).adViewModel().reportEvent(network.code, adCode, adUnitId, eventName, "splash", requestId)
    }

    fun reportSuccess(network: AdNetwork, adCode: String, requestId: String) {
        (target as SplashActivity).adViewModel().report(AdPlacement.SPLASH, AdShowType.SUCCESS, adCode, requestId, network.code)
    }

    fun reportFail(
        network: AdNetwork,
        adCode: String,
        requestId: String,
        code: Int?,
        message: String
    ) {
        (target as SplashActivity).adViewModel().reportFailure(AdPlacement.SPLASH, AdShowType.FAIL, code, message, adCode, requestId, network.code)
    }

    fun reportShow(network: AdNetwork, adCode: String, requestId: String) {
        (target as SplashActivity).apply {
            // The network is stored before reporting, so the activity records which network was
            // shown even if reporting fails.
            shownNetwork = network
            adViewModel().report(AdPlacement.SPLASH, AdShowType.SHOW, adCode, requestId, network.code)
        }
    }

    fun reportClick(network: AdNetwork, adCode: String, requestId: String) {
        (target as SplashActivity).adViewModel().report(AdPlacement.SPLASH, AdShowType.CLICK, adCode, requestId, network.code)
    }

    fun reportClose(network: AdNetwork, adCode: String, requestId: String) {
        val activity = target as SplashActivity
        activity.adViewModel().report(AdPlacement.SPLASH, AdShowType.CLOSE, adCode, requestId, network.code)
        // For GDT and Baidu the first close only sets the flag; a later one proceeds.
        if (network == AdNetwork.GDT || network == AdNetwork.BAIDU) {
            if (activity.canProceed) {
                activity.proceed()
            } else {
                activity.canProceed = true
            }
        } else {
            activity.proceed()
        }
    }

    override fun onSuccess(request: AdRequest, response: AdResult) {
        (target as AdFuture).complete(response)
    }

    override fun onFailed(request: AdRequest, t: Throwable) {
        (target as AdFuture).completeExceptionally(t)
    }

    /**
     * Marking the request active and looking up its entry happen under one lock on the response
     * state, so no other holder of that lock sees one step without the other.
     */
    fun fetchEntry(): CacheHandle? {
        val cacheRequest = target as CacheRequest
        val responseState = cacheRequest.responseState as ResponseState
        val entry: CacheEntry?
        synchronized(responseState) {
            cacheRequest.setActive(true)
            entry = responseState.lookup((cacheRequest.key as CacheKey).value)
        }
        // Null when the key has no entry.
        return entry?.let { CacheHandle(it) }
    }

    /**
     * No cached state to trim at any level.
     */
    override fun trim(level: Int) {}

    /**
     * Returning null means no bitmap is served from here.
     */
    override fun onRequest(request: BitmapRequest): BitmapResult? = null

    override fun onBitmapLoaded(request: BitmapRequest, bitmap: Bitmap, meta: Map<*, *>) {
        // The size is computed once here and passed to the sink with the bitmap.
        val size = ImageCacheBase.sizeOf(bitmap)
        (target as BitmapSink).put(request, bitmap, meta, size)
    }

    override fun t(item: h_2, state: t_2, code: Int) {
        (target as DownloadHost).listener?.onDownloadEvent(item, state, code)
    }

    fun dismiss() {
        (target as Singleton).release()
    }
}
