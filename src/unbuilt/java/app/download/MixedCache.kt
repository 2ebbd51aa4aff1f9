/*
 * Serves one of several roles, picked by the constructor: a cache from keys to lists of weakly
 * held bitmaps, a growable char buffer, a cursor over a list, or a holder for a download entry
 * that drives a market-jump fallback. Every role reuses the same two fields, position and storage.
 * In the cache, position counts lookups and stores since the last trim. In the char buffer, it is
 * the write offset. In the cursor, it is the read index, and in the entry holder it is the
 * fallback choice. Each method casts storage to its own role's type, so calling a method from
 * another role throws ClassCastException.
 */
package app.download

import android.graphics.Bitmap
import com.bytedance.sdk.component.utils.mj
import java.lang.ref.WeakReference
import org.json.JSONObject

class MixedCache : n.h_2 {
    // Role of this instance: 0 = market jump helper, 3 = char buffer, 4 = weak bitmap cache, 5 = list cursor
    val mode: Int
    var position = 0
    var storage: Any? = null

    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            // Only mode 4 gets a map, which the bitmap cache methods a, b, d and trimCache rely
            // on. Every other mode sets position to 0xFF and leaves storage unset.
            4 -> storage = LinkedHashMap<Any, Any>()
            else -> {
                position = 0xFF
                storage = null
            }
        }
    }

    constructor(mode: Int, flag: Boolean) {
        this.mode = mode
    }

    /**
     * position picks the fallback in reportMiuiFallback and buildMiuiMarketParams: 1 calls
     * entry.h(true), 2 calls entry.f(true), and any other value calls neither.
     */
    constructor(entry: A0.o_2, position: Int) {
        this.mode = 0
        storage = entry
        this.position = position
    }

    constructor(storage: ArrayList<*>) {
        this.mode = 5
        this.storage = storage
    }

    @Synchronized
    override fun a(i: Int) {
        // Values below 10 do nothing, and 20 is also ignored. Any other value of 10 or more trims
        // the cache at once.
        if (i >= 10) {
            if (20 == i) {
                return
            }
            trimCache()
        }
    }

    @Synchronized
    override fun b(b1: n.b): n.c? {
        val entries = (storage as LinkedHashMap<n.b, ArrayList<n.f_2>>)[b1] ?: return null
        var c: n.c? = null
        val size = entries.size
        // Returns the first entry whose bitmap has not been collected. Because d keeps each list
        // ordered by descending d value, that is the live entry with the largest d.
        for (i in 0 until size) {
            val entry = entries[i]
            val bitmap = entry.b.get() as Bitmap?
            val candidate = if (bitmap != null) n.c(bitmap, entry.c) else null
            if (candidate != null) {
                c = candidate
                break
            }
        }
        // The post-increment trims once position was already 10, so the 11th b or d call since the
        // last trim runs trimCache, which resets position to 0.
        if (position++ >= 10) {
            trimCache()
        }
        return c
    }

    // Drops entries whose bitmaps have been collected.
    fun trimCache() {
        // For example, with four entries where positions 1 and 2 are dead: i=1 removes index 1
        // (removed=1), then i=2 checks index 1 again, which now holds the old third entry.
        // Subtracting removed keeps the index in step after each shift.
        position = 0
        val it = (storage as LinkedHashMap<*, *>).values.iterator()
        while (it.hasNext()) {
            val next = it.next() as ArrayList<n.f_2>
            // A list of zero or one entry is dropped when it is empty or its only bitmap is gone.
            // Longer lists lose their dead entries one by one and are dropped only if nothing is
            // left.
            if (next.size <= 1) {
                val first = v2.j_2.f0(next) as n.f_2?
                val bitmap = first?.b?.get() as Bitmap?
                if (bitmap == null) {
                    it.remove()
                }
            } else {
                var removed = 0
                for (i in 0 until next.size) {
                    val index = i - removed
                    if (next[index].b.get() == null) {
                        next.removeAt(index)
                        removed++
                    }
                }
                if (next.isEmpty()) {
                    it.remove()
                }
            }
        }
    }

    @Synchronized
    override fun d(b1: n.b, bitmap: Bitmap, map: Map<*, *>?, i: Int) {
        val list = (storage as LinkedHashMap<n.b, ArrayList<n.f_2>>).getOrPut(b1) { ArrayList() }
        val identityHashCode = System.identityHashCode(bitmap)
        val entry = n.f_2(identityHashCode, WeakReference(bitmap), map, i)
        val size = list.size
        var index = 0
        // Keep the list ordered by descending size; replace an entry for the same bitmap.
        while (true) {
            if (index >= size) {
                list.add(entry)
                break
            }
            val existing = list[index]
            if (i < existing.d) {
                index++
                continue
            }
            // The identity hash narrows the match, and === confirms it is the same bitmap object.
            if (existing.a == identityHashCode && existing.b.get() === bitmap) {
                list[index] = entry
            } else {
                list.add(index, entry)
            }
            break
        }
        if (position++ >= 10) {
            trimCache()
        }
    }

    fun ensureCapacity(i: Int, i2: Int) {
        // Grows to whichever is larger, double the offset i or the needed length i+i2. For
        // example, offset 10 writing 4 chars into a 12-char buffer grows it to 20, while offset 2
        // writing 30 chars grows it to 32.
        val i3 = i + i2
        val chars = storage as CharArray
        if (chars.size <= i3) {
            val copyOf = chars.copyOf(
                if (i3 < (i * 2)) (i * 2) else i3
            )
            storage = copyOf
        }
    }

    fun hasNext(): Boolean {
        // position is the next index to read; the cursor has more items while it is below the list
        // size.
        return position < (storage as ArrayList<*>).size
    }

    fun isSet(): Boolean {
        return null != (storage as I.a_2?)
    }

    // Returns the char buffer to the shared pool if it still fits.
    fun recycleBuffer() {
        val pool: k3.d = k3.c.c
        val chars = storage as CharArray
        synchronized(pool) {
            val b = pool.b
            // pool.b is a running total of chars held by the pool. The buffer is added only if
            // that total stays below k3.b.a_6; otherwise it is simply not kept.
            if (chars.size + b < k3.b.a_6) {
                pool.b = b + chars.size
                pool.a.addLast(chars)
            }
        }
    }

    // miui new get miui deeplink fail
    fun reportMiuiFallback() {
        val entry = storage as A0.o_2
        // The same fallback as the failure branch of buildMiuiMarketParams, run without sending
        // the JSON event.
        when (position) {
            1 -> {
                val sb = StringBuilder()
                sb.append("miui new get miui deeplink fail: handleDownload id:")
                sb.append(entry.m)
                sb.append(",tryPerformButtonClick:")
                com.ss.android.socialbase.downloader.i.t_2.t(
                    "o", sb.toString(), null
                )
                entry.h(true)
            }
            2 -> {
                val sb2 = StringBuilder()
                sb2.append("miui new get miui deeplink fail: handleDownload id:")
                sb2.append(entry.m)
                sb2.append(",tryPerformButtonClick:")
                com.ss.android.socialbase.downloader.i.t_2.t(
                    "o", sb2.toString(), null
                )
                entry.f(true)
            }
        }
    }

    fun buildMiuiMarketParams(marketUri: String?) {
        val i: Int = position
        val entry = storage as A0.o_2
        val json = JSONObject()
        try {
            json.putOpt("download_miui_new_market", 1)
            json.putOpt("download_miui_market_deeplink", marketUri)
            // When M0.g_2.L returns false, the jump counts as failed: the JSON records 0 for the
            // jump flag, the event is sent, and the position-based fallback runs. When it returns
            // true, only the success flags are recorded and sent.
            if (!M0.g_2.L(
                    A0.o_2.l(entry), entry.b_3.b_3, marketUri, json, i
                )) {
                json.putOpt("download_miui_jump_market_success", 0)
                val model = entry.b_3.b_3
                try {
                    json.putOpt("download_miui_market_success_result", 1)
                } catch (e: Exception) {
                    mj.t(e)
                }
                u3.d.O("get_miui_market_compliance_success", json, model)
                when (i) {
                    1 -> {
                        val sb = StringBuilder()
                        sb.append("miui new rollback fail: handleDownload id:")
                        sb.append(entry.m)
                        sb.append(",tryPerformButtonClick:")
                        com.ss.android.socialbase.downloader.i.t_2.t(
                            "o", sb.toString(), null
                        )
                        entry.h(true)
                    }
                    2 -> {
                        val sb2 = StringBuilder()
                        sb2.append("miui new rollback fail: handleDownload id:")
                        sb2.append(entry.m)
                        sb2.append(",tryPerformButtonClick:")
                        com.ss.android.socialbase.downloader.i.t_2.t(
                            "o", sb2.toString(), null
                        )
                        entry.f(true)
                    }
                }
            } else {
                json.putOpt("download_miui_jump_market_success", 1)
                val model = entry.b_3.b_3
                try {
                    json.putOpt("download_miui_market_success_result", 0)
                } catch (e: Exception) {
                    mj.t(e)
                }
                u3.d.O("get_miui_market_compliance_success", json, model)
            }
        } catch (error: Exception) {
            // Any exception while building or sending the parameters is logged here instead of
            // being thrown to the caller.
            y0.v_2.B(true, error, "generate miui new market param error")
        }
    }

    fun append(text: String) {
        val length = text.length
        if (0 != length) {
            // Grows the buffer first so getChars has room from offset position onward. storage
            // must already hold a CharArray.
            ensureCapacity(position, length)
            text.getChars(
                0, text.length, storage as CharArray, position
            )
            position += length
        }
    }

    override fun toString(): String {
        return when (mode) {
            3 -> {
                // Only the first position chars are written; the rest of the array is spare
                // capacity.
                String(
                    storage as CharArray,
                    0,
                    position
                )
            }
            else -> super.toString()
        }
    }

}
