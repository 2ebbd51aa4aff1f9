/*
 * Gives one object several unrelated roles, chosen by how it was built. The single value field is
 * cast to whatever type each method needs, so a method only works on an instance whose value holds
 * that type. With the image-loader constructor, computeCacheKey builds a memory cache key from the
 * first matching keyer plus parameter and transformation keys. readMemoryCache looks that key up
 * and checks the cached bitmap still fits the request, and newDrawableResult wraps a hit as a
 * drawable result. Other methods show or query a dialog, print to a writer, or flip a flag on a
 * data object and pass it on; the companion builds preset config objects.
 */
package app.ads3

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import splash2.SplashCallback
import v2.x
import java.io.PrintWriter
import java.io.Serializable
import java.lang.reflect.Type
import java.util.LinkedHashMap
import kotlin.math.abs

public class PolicyCallback : B3.g_2, V0.c, V0.f_2 {
    @JvmField
    public val kind: Int

    @JvmField
    public var value: Any? = null

    public constructor(kind: Int) {
        this.kind = kind
    }

    public constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Sets kind to 7 and stores the image loader as value; the validator argument is not kept.
     */
    public constructor(imageLoader: f.j_2, validator: H0.j_2) {
        kind = 7
        value = imageLoader
    }

    public fun readMemoryCache(
        request: p.f_2,
        key: n.b,
        size: q.h_2,
        scale: q.g_2
    ): n.c? {
        // Returns null at once when request.o.a is false; otherwise looks in memoryCache.a first
        // and falls back to memoryCache.b only when the first has no entry for the key.
        if (request.o.a) {
            val memoryCache = (value as f.j_2).c_3.value as n.d?
            val cached: n.c?
            if (memoryCache != null) {
                cached = memoryCache.a.b(key) ?: memoryCache.b.b(key)
            } else {
                cached = null
            }
            if (cached != null) {
                val image: Bitmap = cached.a
                val config = image.config
                val valid: Boolean
                // A hit whose bitmap config fails H0.j_2.e for the request is rejected, and a null
                // config is checked as ARGB_8888.
                if (H0.j_2.e(request, config ?: Bitmap.Config.ARGB_8888)) {
                    val sampled: Boolean = cached.b["coil#is_sampled"] as? Boolean ?: false
                    // When size equals q.h_2.c, only an entry not marked as sampled is accepted.
                    if (size == q.h_2.c) {
                        valid = !sampled
                    } else {
                        // A key that carries a transformation size accepts the entry only on an
                        // exact text match with size.toString().
                        val transformationSize = key.b["coil#transformation_size"] as String?
                        if (transformationSize != null) {
                            valid = transformationSize == size.toString()
                        } else {
                            val width = image.width
                            val height = image.height
                            val widthDimension = size.a
                            // A dimension that is not q.a_2 becomes Int.MAX_VALUE, which the exact
                            // check below treats as matching any size.
                            val dstWidth = if (widthDimension is q.a_2) widthDimension.q else Int.MAX_VALUE
                            val heightDimension = size.b_3
                            val dstHeight = if (heightDimension is q.a_2) heightDimension.q else Int.MAX_VALUE
                            val sizeMultiplier = a.a_2.h(width, height, dstWidth, dstHeight, scale)
                            val inexact = u.d.a(request)
                            val sizeMatches: Boolean
                            if (inexact) {
                                // Inexact requests cap the multiplier at 1.0, so the bitmap is
                                // never judged as if enlarged, and a match on either width or
                                // height within 1 pixel is enough. Example: a 200x100 bitmap, a
                                // target width of 100 and a multiplier of 0.5 give |100 - 0.5*200|
                                // = 0, so it matches.
                                val downsampleMultiplier = if (sizeMultiplier > 1.0) 1.0 else sizeMultiplier
                                sizeMatches = abs(dstWidth - downsampleMultiplier * width) <= 1.0 ||
                                    abs(dstHeight - downsampleMultiplier * height) <= 1.0
                            } else {
                                // Exact requests need both sides within 1 pixel, except that a
                                // side given as Int.MIN_VALUE or Int.MAX_VALUE matches any size.
                                sizeMatches = (dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE ||
                                    abs(dstWidth - width) <= 1) &&
                                    (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE ||
                                        abs(dstHeight - height) <= 1)
                            }
                            if (sizeMatches) {
                                valid = true
                            } else {
                                // Without a size match, the entry is still accepted unless an
                                // exact request needs scaling, or a sampled bitmap would have to
                                // be enlarged (multiplier above 1.0).
                                valid = !(sizeMultiplier != 1.0 && !inexact || sizeMultiplier > 1.0 && sampled)
                            }
                        }
                    }
                } else {
                    valid = false
                }
                if (valid) {
                    return cached
                }
            }
        }
        return null
    }

    public override fun c(): Type? {
        return value as Type?
    }

    public fun computeCacheKey(
        request: p.f_2,
        data: Any,
        options: p.j_2,
        eventListener: f.c
    ): n.b? {
        // Walks the loader's keyers in order and uses the first one whose registered class accepts
        // data's class and that returns a non-null string; if none does, there is no cache key.
        val keyers = (value as f.j_2).g_3.c
        val size = keyers.size
        var base: String? = null
        var i = 0
        while (i < size) {
            val entry = keyers[i] as u2.h_2
            val keyer = entry.a as l.b
            if ((entry.b as Class<*>).isAssignableFrom(data.javaClass)) {
                base = keyer.a(data, options)
                if (base != null) {
                    break
                }
            }
            i++
        }
        if (base == null) {
            return null
        }
        val parameters = request.y.a
        val empty = v2.s_2.a
        val map: Map<*, *>
        if (parameters.isEmpty()) {
            map = empty
        } else {
            val keys = LinkedHashMap<Any?, Any?>()
            val iterator = parameters.entries.iterator()
            // Only parameters with a memory cache key take part in the key.
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val cacheKey = (entry.value as coil.request.Parameters.Entry).memoryCacheKey
                if (cacheKey != null) {
                    keys.put(entry.key, cacheKey)
                }
            }
            map = keys
        }
        val list = request.g
        // With no transformations and no keyed parameters, the key is just the base string with
        // the shared empty map.
        if (list.isEmpty() && map.isEmpty()) {
            return n.b(base, empty)
        }
        val mutableMap = x.W(map)
        if (!list.isEmpty()) {
            val listSize = list.size
            var index = 0
            while (index < listSize) {
                val transformation = list[index] as coil.transform.Transformation
                // Each transformation adds an entry built from its index with its cache key, so
                // keys differ by each transformation, not only by their count.
                val transformationKey = D.g_2.k(index, "coil#transformation_")
                mutableMap.put(transformationKey, transformation.cacheKey)
                index++
            }
            // The size text is added only when there are transformations, and readMemoryCache
            // compares against it when checking a hit.
            mutableMap.put("coil#transformation_size", options.d.toString())
        }
        return n.b(base, mutableMap)
    }

    /**
     * Clears a0 on the data held in value and hands that data to D0.h_2.a.h; t_5 does the same but
     * sets a0 to true.
     */
    public override fun er_4() {
        // Leftover logging checks; their results are unused.
        if (!TextUtils.isEmpty("d")) {
            TextUtils.isEmpty("checkMarketInstallFinishEvent")
        }
        val data = value as O0.a_2
        if (!M0.g_2.j(data) && !TextUtils.isEmpty("d")) {
            TextUtils.isEmpty("checkMarketInstallFinishEvent")
        }
        data.a0 = false
        D0.h_2.a.h(data)
    }

    public fun printValue(serializable: Serializable) {
        (value as PrintWriter).println(serializable)
    }

    /**
     * Registers a SplashCallback wrapping the future from B3.i(source) on source, then returns
     * that same future to the caller.
     */
    public override fun i(source: B3.A_2): Any {
        val future = B3.i(source)
        source.T(SplashCallback(future))
        return future
    }

    public override fun t_5() {
        // Kind 4 treats value as a dialog and shows it if present; every other kind treats value
        // as O0.a_2 data.
        when (kind) {
            4 -> {
                val dialog: Dialog? = value as AlertDialog?
                if (dialog != null) {
                    dialog.show()
                }
                return
            }
            else -> {
                System.currentTimeMillis()
                val data = value as O0.a_2
                val timestamp = data.i0
                if (!TextUtils.isEmpty("d")) {
                    TextUtils.isEmpty("checkMarketInstallFinishEvent")
                }
                data.a0 = true
                D0.h_2.a.h(data)
                return
            }
        }
    }

    /**
     * Returns false when value is null; a non-null value must be an AlertDialog or the cast
     * throws.
     */
    public override fun er(): Boolean {
        val dialog: Dialog? = value as AlertDialog?
        if (dialog != null) {
            return dialog.isShowing
        }
        return false
    }

    public companion object {
        @Volatile
        @JvmField
        public var instance: PolicyCallback? = null

        @JvmStatic
        public fun createDownloadConfig(): P0.a_2 {
            // The first two fields share the same tag text, and the five detail labels cover
            // start, pause, continue, install and storage-denied events.
            val mCfg = P0.a_2()
            mCfg.a = "landing_h5_download_ad_button"
            mCfg.b = "landing_h5_download_ad_button"
            mCfg.d = "click_start_detail"
            mCfg.e = "click_pause_detail"
            mCfg.f = "click_continue_detail"
            mCfg.g = "click_install_detail"
            mCfg.h = "storage_deny_detail"
            mCfg.i = 1
            mCfg.j = false
            mCfg.k = false
            return mCfg
        }

        @JvmStatic
        public fun newDrawableResult(
            chain: k.k_2?,
            request: p.f_2,
            key: n.b,
            result: n.c
        ): p.l_2 {
            // Builds a drawable from the cached bitmap and marks its source as the memory cache.
            // The disk cache key and sampled flag come from the entry's extras, defaulting to null
            // and false when absent or of another type. The placeholder flag is true only when a
            // chain is given and chain.g is set.
            val bitmap: Bitmap = result.a
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val dataSource = g.e.MEMORY_CACHE
            val extras = result.b
            val diskCacheKey: String? = extras["coil#disk_cache_key"] as? String
            val resultIsSampled: Boolean = extras["coil#is_sampled"] as? Boolean ?: false
            val validConfigs = u.f_2.a
            val placeholderCached = chain != null && chain.g
            return p.l_2(
                drawable, request, dataSource, key, diskCacheKey,
                resultIsSampled, placeholderCached
            )
        }

        @JvmStatic
        public fun createOptions(
            enabled: Boolean
        ): P0.d {
            val mCfg = P0.d()
            mCfg.h = true
            mCfg.j = true
            mCfg.k = true
            mCfg.l = true
            mCfg.m = true
            mCfg.n = null
            mCfg.a = 0
            mCfg.c = true
            mCfg.e = false
            // Only b depends on enabled: 2 when true and 0 when false, with every other field
            // fixed.
            if (enabled) {
                mCfg.b = 2
                return mCfg
            }
            mCfg.b = 0
            return mCfg
        }
    }
}
