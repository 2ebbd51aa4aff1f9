/*
 * Bundles several unrelated behaviours in one class, chosen by the integer type and the untyped
 * payload field: it looks up recent ad clicks in a SQLite table, converts responses and settles a
 * future from request callbacks, shows a dialog or posts handler tasks, and builds and saves a
 * Java crash report. Every method casts payload to the type it needs. A caller must therefore pair
 * a constructor or factory with only the methods that match the payload it stored, or the cast
 * fails with a ClassCastException. getInstance lazily builds one shared instance whose payload is
 * the click database.
 */
package app.diagnostics

import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Handler
import android.text.TextUtils
import com.bytedance.sdk.component.utils.mj
import app.download.AppContextProvider
import crash.AppGlobals
import crash.CrashSource
import dialog.Dialog2
import event.CrashEventBuilder
import helpers.ColorHelpers
import http.AdFuture
import http.AdRequest
import http.AdResult
import http.Callback
import http.Converter
import http.ResponseException
import net.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import pool.SharedPool
import app.ads3.AdDispatcher
import app.ads3.ProgressOwner
import app.diagnostics2.CrashReporter
import scheduling.SharedDefaults
import sdk.ActivityLoadHookManager
import sdk.AdManager
import settings.SettingsConfig
import task.HandlerTask
import app.ordinal.IgnoredThreads
import java.io.File
import java.util.Optional

class DiagnosticsTask : Callback<Any?>, Converter<RequestBody, Any?>, Dialog2 {

    companion object {
        /**
         * Volatile so that the double-checked locking in getInstance sees a fully assigned
         * reference from any thread.
         */
        @Volatile
        @JvmField
        var instance: DiagnosticsTask? = null

        @JvmStatic
        fun getInstance(): DiagnosticsTask? {
            if (instance == null) {
                synchronized(DiagnosticsTask::class.java) {
                    // The second check under the lock stops two threads that both passed the outer
                    // check from each building an instance.
                    if (instance == null) {
                        val task = DiagnosticsTask(0, false)
                        val clickEventDbHelper: SQLiteOpenHelper =
                            ClickEventDbHelper(AppContextProvider.getContext(), "click_event", null, 1)
                        // If opening the database throws, the error is reported and the instance
                        // is still published with a null payload, so hasRecentClick then returns
                        // false.
                        try {
                            task.payload = clickEventDbHelper.writableDatabase
                        } catch (e1: Throwable) {
                            ProgressOwner.reportThrowable(true, e1, "ClickEventHelper")
                        }
                        instance = task
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun ofHandler(handler: Handler): DiagnosticsTask {
            // show treats any type other than 3 as a list of HandlerTask, so this instance posts
            // its single task to the given handler.
            val diagnosticsTask = DiagnosticsTask(6, false)
            val l = ArrayList<HandlerTask>(3)
            diagnosticsTask.payload = l

            val handlerTask = HandlerTask()
            handlerTask.handler = handler

            l.add(handlerTask)

            return diagnosticsTask
        }
    }

    @JvmField
    val type: Int

    @JvmField
    var payload: Any? = null

    /**
     * The flag argument is not stored, and payload starts null for the caller to assign.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    constructor(payload: Any?, type: Int) {
        this.type = type
        this.payload = payload
    }

    constructor(type: Int) {
        this.type = type
        // Type 7 gets a SharedPool and type 8 an empty LinkedHashSet. Any other type gets a
        // SettingsConfig with all five flags on and no listener.
        when (type) {
            7 -> {
                payload = SharedPool(SharedDefaults.instance)
            }

            8 -> payload = LinkedHashSet<Any?>()

            else -> {
                val config = SettingsConfig()
                config.cacheEnabled = true
                config.retryEnabled = true
                config.logEnabled = true
                config.reportEnabled = true
                config.syncEnabled = true
                config.listener = null
                payload = config
            }
        }
    }

    /**
     * Returns true only when the database is open, id is positive, extInfo is JSON with a
     * non-empty req_id, and a row newer than two weeks matches both ad_id and req_id. A malformed
     * JSON or a query error is logged and gives false.
     */
    fun hasRecentClick(id: Long, extInfo: String?): Boolean {
        val clickDb = payload as SQLiteDatabase?
        if (clickDb == null) {
            return false
        }
        if (!clickDb.isOpen) {
            return false
        }
        if (id <= 0 || extInfo == null || TextUtils.isEmpty(extInfo)) {
            return false
        }
        var query: Cursor? = null
        var hasRecent = false
        try {
            val reqId = JSONObject(extInfo).optString("req_id")
            if (TextUtils.isEmpty(reqId)) {
                return false
            }
            // 14 days × 24 h × 3600 s × 1000 ms = 1,209,600,000 ms.
            val twoWeeks = 1209600000L
            val timeBoundary = System.currentTimeMillis() - twoWeeks
            // Only the row count is read, so the selected columns do not affect the result.
            query = clickDb.query(
                "click_event",
                ClickEventDbHelper.columns,
                "time > ? AND ad_id = ? AND req_id = ?",
                arrayOf(timeBoundary.toString(), id.toString(), reqId),
                null,
                null,
                null,
                null
            )
            if (query.count > 0) {
                hasRecent = true
            }
        } catch (e: Exception) {
            mj.t(e)
        } finally {
            // The cursor is closed on every path, including the early return, where it is still
            // null.
            query?.close()
        }
        return hasRecent
    }

    override fun convert(value: RequestBody): Any? {
        // Delegates to the payload converter and wraps the result, so a null result becomes an
        // empty Optional rather than null.
        return Optional.ofNullable((payload as Converter<RequestBody, *>).convert(value))
    }

    override fun onFailure(call: AdRequest<Any?>, t: Throwable) {
        (payload as AdFuture<Any?>).completeExceptionally(t)
    }

    /**
     * payload must be a Context here. It is used for the package and process names and the system
     * services.
     */
    fun reportJavaCrash(time: Long, thread: Thread?, e2: Throwable?) {
        val context = payload as Context
        var crashTime = time
        // A time of 0 stands for unknown and is replaced with now, while timestamp below is always
        // the current time.
        if (crashTime == 0L) {
            crashTime = System.currentTimeMillis()
        }
        val crashEventBuilder = CrashEventBuilder()
        crashEventBuilder.put("isJava", 1)
        crashEventBuilder.put("event_type", "java_crash")
        crashEventBuilder.put("timestamp", System.currentTimeMillis())
        crashEventBuilder.put("data", AdManager.getStackTraceString(e2))
        var isOOM = false
        if (e2 != null) {
            var cause: Throwable? = e2
            var i = 0
            // Walks the cause chain looking for an OutOfMemoryError. After i passes 20 the walk
            // stops, so at most 22 throwables are checked, which bounds a long or cyclic chain.
            while (cause != null) {
                if (cause is OutOfMemoryError) {
                    isOOM = true
                    break
                } else if (i > 20) {
                    break
                } else {
                    i++
                    cause = try {
                        cause.cause
                    } catch (th: Throwable) {
                        null
                    }
                }
            }
        }
        crashEventBuilder.put("isOOM", isOOM)
        crashEventBuilder.put("crash_time", crashTime)
        crashEventBuilder.put("process_name", ColorHelpers.getProcessName())
        val processName = ColorHelpers.getProcessName()
        // Flags the crash as remote when the process name has a colon or matches neither the
        // package name nor the application process name. For example, "pkg:push" is flagged, and a
        // null name is flagged too.
        if (processName != null && processName.contains(":") ||
            (processName == null || processName != context.packageName) &&
            (processName == null || processName != context.applicationInfo.processName)
        ) {
            crashEventBuilder.put("remote_process", 1)
        }

        val crashEvent = crashEventBuilder.json
        // Failures while adding runtime, memory or process info are swallowed so the report is
        // still written. addProcessInfo is called even when activityManager is null.
        try {
            ColorHelpers.addRuntimeInfo(crashEvent)
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (activityManager != null) {
                ColorHelpers.addMemoryInfo(crashEvent, activityManager)
            }
            ColorHelpers.addProcessInfo(crashEvent, activityManager)
        } catch (e: Throwable) {
        }
        val javaThreadName = thread?.name
        if (javaThreadName != null) {
            crashEventBuilder.put("crash_thread_name", javaThreadName)
        }
        // Stays null if collecting stacks throws, and all_thread_stacks is then put as null.
        var threadStackArray: JSONObject? = null
        try {
            val allStackTraces = Thread.getAllStackTraces()
            val jsonObject = JSONObject()
            if (allStackTraces != null) {
                jsonObject.put("thread_all_count", allStackTraces.size)
                val jSONArray = JSONArray()
                for (entry in allStackTraces.entries) {
                    var canContinue = false
                    val jSONObject2 = JSONObject()
                    val key = entry.key
                    val name = key.name
                    val ignoredNames = IgnoredThreads.names
                    // Threads on the ignore list are skipped by exact name first, then by prefix
                    // in the loop below.
                    if (ignoredNames.contains(name)) {
                        continue
                    }
                    for (thread_name in ignoredNames) {
                        if (TextUtils.isEmpty(name) || !name.startsWith(thread_name)) {
                        } else {
                            canContinue = true
                            break
                        }
                    }
                    if (canContinue) {
                        continue
                    }
                    // The crashing thread is skipped when a name equals, starts with or ends with
                    // its name, since its trace is already in data.
                    if (javaThreadName != null && (javaThreadName == name || name.startsWith(
                            javaThreadName
                        ) || name.endsWith(javaThreadName))
                    ) {
                        continue
                    }
                    jSONObject2.put("thread_name", key.name + "(" + key.id + ")")
                    val stackTraceArr = entry.value
                    // A thread with a stack is kept only if it has frames. A null stack still adds
                    // an entry with just the name.
                    if (stackTraceArr != null) {
                        val jSONArray2 = JSONArray()
                        for (stackTraceElement in stackTraceArr) {
                            // Each frame becomes "Class.method(line)", e.g. "a.B.run(42)".
                            jSONArray2.put(stackTraceElement.className + "." + stackTraceElement.methodName + "(" + stackTraceElement.lineNumber + ")")
                        }
                        jSONObject2.put("thread_stack", jSONArray2)
                        if (jSONArray2.length() > 0) {
                            jSONArray.put(jSONObject2)
                        }
                    } else {
                        jSONArray.put(jSONObject2)
                    }
                }
                jsonObject.put("thread_stacks", jSONArray)
                threadStackArray = jsonObject
            }
        } catch (e: Throwable) {
            threadStackArray = null
        }
        crashEventBuilder.put("all_thread_stacks", threadStackArray)

        // recordCrash runs before the context-assembly check, so it happens even when the
        // exception below is thrown.
        ColorHelpers.recordCrash(context, "java", Thread.currentThread().name)
        if (AdDispatcher.contextAssembly != null) {
            // The assembled headers replace the builder's JSON as the content written. An empty
            // result skips the write.
            val nParams = AdDispatcher.contextAssembly!!.addHeaders(CrashSource.JAVA, crashEventBuilder)
            val crashReporter = CrashReporter.getInstance()
            val crashJson = nParams.json
            if (crashJson != null && crashJson.length() > 0) {
                try {
                    AppGlobals.config.refresh()
                    val appCtx = crashReporter.appContext
                    // Writes java_<nanoTime>.npth into CrashLogJava under the crash directory, so
                    // successive reports get different names. Write errors are swallowed.
                    ColorHelpers.writeJsonFile(
                        File(
                            ActivityLoadHookManager.getCrashDir(appCtx),
                            "CrashLogJava"
                        ),
                        "java_" + System.nanoTime() + ".npth",
                        crashJson
                    )
                } catch (e: Throwable) {
                }
            }
        } else {
            throw IllegalArgumentException("CrashContextAssembly not init")
        }
    }

    override fun isShowing(): Boolean {
        // A null payload reads as not showing.
        val dialog = payload as Dialog?
        return dialog?.isShowing ?: false
    }

    override fun onResponse(call: AdRequest<Any?>, response: AdResult<Any?>) {
        // A non-successful HTTP response fails the future with a ResponseException wrapping it, so
        // waiters see it as an error rather than a body.
        if (response.rawResponse.isSuccessful()) {
            (payload as AdFuture<Any?>).complete(response.body)
        } else {
            (payload as AdFuture<Any?>).completeExceptionally(ResponseException(response))
        }
    }

    override fun show() {
        // Type 3 shows the dialog. Every other type posts each HandlerTask to its own handler, and
        // a failed post is swallowed so the rest still run.
        when (type) {
            3 -> {
                (payload as Dialog?)?.show()
            }

            else -> {
                val runnables = payload as ArrayList<HandlerTask>
                val count = runnables.size
                val context = AppGlobals.context
                for (handlerTask in runnables) {
                    try {
                        handlerTask.handler.post(handlerTask)
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }
}
