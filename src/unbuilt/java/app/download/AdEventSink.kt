// Library parts of app.download.AdEventSink (the download library's dialog builder and install
// listener, a Retrofit call callback and a kotlinx.serialization descriptor cache), moved out of the
// built class unchanged; the app's interstitial reports stay in src/main/java/app/download/AdEventSink.kt.

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap
    /**
     * Each method casts builder to the type it needs. A builder of another type throws
     * ClassCastException there.
     */
    constructor(activity: Activity) {
        builder = AlertDialog.Builder(activity)
    }

    /**
     * The dialog setters use safe calls, so with a null builder they skip the call and still
     * return this.
     */
    constructor()

    companion object {
        @Volatile
        @JvmField
        var instance: AdEventSink? = null

        // Double-checked locking. @Volatile makes the unlocked read see a fully built instance.
        // That instance has a null builder.
        @JvmStatic
        fun getInstance(): AdEventSink? {
            // Once instance is set, this check returns it without taking the lock.
            if (instance == null) {
                synchronized(AdEventSink::class.java) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating an instance.
                    if (instance == null) {
                        instance = AdEventSink()
                    }
                }
            }
            return instance
        }
    }

    // --- Fluent builder interface ---

    override fun a(i: Int, listener: DialogInterface.OnClickListener?): V0.d {
        (builder as AlertDialog.Builder?)?.setNegativeButton(i, listener)
        // Returns this so dialog calls can be chained.
        return this
    }

    override fun t(i: Int): V0.d {
        (builder as AlertDialog.Builder?)?.setTitle(i)
        return this
    }

    override fun b(i: Int, listener: DialogInterface.OnClickListener?): V0.d {
        (builder as AlertDialog.Builder?)?.setPositiveButton(i, listener)
        return this
    }

    override fun t(s: String?): V0.d {
        (builder as AlertDialog.Builder?)?.setMessage(s)
        return this
    }

    override fun c(listener: DialogInterface.OnCancelListener?): V0.d {
        (builder as AlertDialog.Builder?)?.setOnCancelListener(listener)
        return this
    }

    /**
     * show() displays the dialog immediately. With a null builder, the returned wrapper's b is
     * left unset.
     */
    override fun t(): V0.c {
        val realBuilder = builder as AlertDialog.Builder?
        val dialog = y0.d(4)
        if (realBuilder != null) {
            // show() builds and displays a new dialog on every call to t(), all from the same
            // builder.
            dialog.b = realBuilder.show()
        }
        return dialog
    }

    /**
     * Always returns null.
     */
    override fun t_6(): V0.d? {
        return null
    }

    override fun t_5() {
        if (!TextUtils.isEmpty("d")) {
            TextUtils.isEmpty("checkMarketInstallFinishEventForReboot")
        }
        // This non-null cast throws when builder is null or of another type.
        val info = builder as O0.a_2
        // Sets P only if it was false. s(info) is called either way.
        info.P.compareAndSet(false, true)
        D0.b.a.s(info)
    }

    override fun er_4() {
        if (!TextUtils.isEmpty("d")) {
            TextUtils.isEmpty("checkMarketInstallFinishEventForReboot")
        }
        val info = builder as O0.a_2
        if (!M0.g_2.j(info) && !TextUtils.isEmpty("d")) {
            TextUtils.isEmpty("checkMarketInstallFinishEventForReboot")
        }
        // Clears P only if it was true. a0 is reset unconditionally.
        info.P.compareAndSet(true, false)
        info.a0 = false
        D0.b.a.s(info)
    }

    // --- Call callback ---

    override fun f(call: B3.e, response: B3.S) {
        // A successful response with no body still resumes with an error naming tag.a and tag.c,
        // because the declared body type is non-null.
        val success = response.a.g()
        // Both call callbacks need builder to be a U2.g_2, and the non-null cast throws otherwise.
        val cont = builder as U2.g_2
        if (success) {
            val body = response.b
            if (body == null) {
                val invocation = call.U()
                // The !! throws if the invocation carries no B3.u_2 tag.
                val tag = B3.u_2::class.java.cast(invocation.e.get(B3.u_2::class.java))!!
                cont.resumeWith(
                    a.a_2.l(
                        u2.d(
                            "Response from " + tag.a.name + "." + tag.c.name +
                                " was null but response body type was declared as non-null"
                        )
                    )
                )
                return
            }
            // Only the success path passes the value as is. Every other path passes the result of
            // a.a_2.l.
            cont.resumeWith(body)
            return
        }
        // A non-success response resumes with B3.q_2 built from that response.
        cont.resumeWith(a.a_2.l(B3.q_2(response)))
    }

    /**
     * A call failure resumes the continuation with the throwable itself.
     */
    override fun d(call: B3.e, throwable: Throwable) {
        val cont = builder as U2.g_2
        cont.resumeWith(a.a_2.l(throwable))
    }

    // --- Descriptor cache lookup ---

    fun getCachedValue(descriptor: g3.g_2, n: k3.n_2?): Any? {
        // This is a two-level lookup. A missing descriptor or key yields null.
        val map = (builder as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any?, Any?>?
        return map?.get(n)
    }
