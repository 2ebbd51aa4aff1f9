/*
 * Turns download and status callbacks into ad analytics events, schedules install reminders, and
 * watches for app installs by sleeping and polling. The callbacks er and t look up a download
 * record by its int id, convert it to a DownloadInfo, and pass it to AdManager. The companion
 * holds the shared pieces: reporting helpers that throw in debuggable builds, install-finish
 * polling, cached preferences, media cursor parsing and protocol encoding. The instance field
 * state chooses between different paths, so the same class behaves differently depending on how it
 * was constructed.
 */
package app.ads3

import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.bytedance.sdk.component.ur.eg.eg
import com.bytedance.sdk.component.utils.mj
import com.ss.android.socialbase.downloader.downloader.j_2
import com.ss.android.socialbase.downloader.downloader.yb
import com.ss.android.socialbase.downloader.notification.er
import com.ss.android.socialbase.downloader.tx.h_2
import com.ss.android.socialbase.downloader.u.t_2
import java.io.EOFException
import java.io.File
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit
import alerter.Alert
import alerter.AlertHolder
import alerter.AlertRemover
import app.download.AppContextProvider
import app.download.InstallCheckTask
import app.download.task.CacheTask
import app.market.MarketUtils
import app.ui.dialog.ProgressDialogHolder
import install.DownloadInfoConverter
import install.InstallBackItem
import download.InstallNotification
import download.LruCache
import download.NotificationPermissionHelper
import download.Singleton
import monitor.MonitorException
import reminder.DelayedInstallTask
import model.DownloadInfo
import report.AdManager
import stream.ArchiveEntry
import stream.ByteBufferWriter
import http.HttpProtocol
import config.InitParams
import image.BitmapRequest
import image.BitmapResult
import image.BitmapSink
import event.EventListener
import status.StatusListener
import media.MediaStoreEntry
import org.json.JSONException
import org.json.JSONObject

/**
 * The state value selects behaviour: 8 sends install checks to a dedicated pool in
 * dispatchInstallTask, and 5 makes handleError ignore errors. The reporting helpers build
 * instances with state 4, which take the default path in both methods.
 */
class ProgressOwner(val state: Int) : j_2, h_2, StatusListener, BitmapSink, EventListener {
    /**
     * Always produces state 23, whatever h holds, so dispatchInstallTask takes its collection path
     * and handleError reports.
     */
    constructor(h: InitParams) : this(23)

    private fun logError(message: String?, e: Throwable?) {
    }

    override fun onStatusChanged(status: Int) {
    }

    override fun get(request: BitmapRequest): BitmapResult? {
        return null
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun put(request: BitmapRequest, bitmap: Bitmap?, map: Map<*, *>?, status: Int) {
    }

    /**
     * Resolves the int argument to a download record through yb.er(context).tx. Nothing is
     * reported when either that lookup or the DownloadInfo conversion returns null.
     */
    override fun er(status: Int, s: String?, json: JSONObject?) {
        val h_ = yb.er(AppContextProvider.getContext()).tx(status)
        
        if (h_ != null) {
            val a_ = DownloadInfoConverter.instance.getDownloadInfo(h_)
            
            if (a_ != null) {
                AdManager.reportSimpleEvent(s, json, a_)
            }
        }
    }

    override fun shutdown() {
    }

    /**
     * Uses the same lookup as er. The caller's json is passed through unchanged unless the event
     * is install_view_result, which gets an enriched copy.
     */
    override fun t(i1: Int, s: String?, json: JSONObject?) {
        val h_ = yb.er(AppContextProvider.getContext()).tx(i1)
        
        if (h_ != null) {
            val a_ = DownloadInfoConverter.instance.getDownloadInfo(h_)
            
            if (a_ != null) {
                var payload = json
                
                // Copies into a new JSONObject first, so adding download info and model_id never
                // changes the caller's object.
                if ("install_view_result" == s) {
                    payload = JSONObject()
                    AdManager.copyJson(json, payload)
                    InstallEventHelper.appendDownloadInfo(h_, payload)
                    MarketUtils.putSafely(payload, "model_id", a_.modelId)
                }
                
                AdManager.reportEvent(null, s, payload, a_)
            }
        }
    }

    /**
     * Reports pause_reserve_wifi for an already-resolved record. No null check is made here, so a
     * failed DownloadInfo conversion passes null to reportSimpleEvent.
     */
    override fun t(h_: com.ss.android.socialbase.downloader.yb.h_2, i1: Int, i2: Int) {
        val a_ = DownloadInfoConverter.instance.getDownloadInfo(h_)
        val json = JSONObject()
        
        try {
            // The third argument becomes the source and the second becomes the status. Keep this
            // order when changing callers.
            json.putOpt("reserve_wifi_source", i2)
            json.putOpt("reserve_wifi_status", i1)
        } catch (e: JSONException) {
            mj.t(e)
        }
        
        AdManager.reportSimpleEvent("pause_reserve_wifi", json, a_)
    }

    /**
     * Runs only when the per-id setting notification_opt_2 equals 1. It warms the icon cache
     * before the reminder fires. The delay is in seconds: for example, l = 30 becomes 30000 ms.
     */
    fun scheduleFirstReminder(a_: DownloadInfo, l: Long) {
        val s = a_.id
        
        if (t_2.t(s).er("notification_opt_2") != 1) {
            return
        }
        
        loadIconCache(s)
        // Index 0 marks this as the first of three reminder stages that DelayedInstallTask
        // receives.
        TaskExecutors.instance.runDelayed(DelayedInstallTask(this, s, a_, 0), l * 1000L)
    }

    /**
     * Same gate and icon warm-up as the first reminder, but it queues stage index 1.
     */
    fun scheduleSecondReminder(a_: DownloadInfo, l: Long) {
        val s = a_.id
        
        if (t_2.t(s).er("notification_opt_2") != 1) {
            return
        }
        
        loadIconCache(s)
        TaskExecutors.instance.runDelayed(DelayedInstallTask(this, s, a_, 1), l * 1000L)
    }

    /**
     * Same gate and icon warm-up as the first reminder, but it queues stage index 2.
     */
    fun scheduleThirdReminder(a_: DownloadInfo, l: Long) {
        val s = a_.id
        
        if (t_2.t(s).er("notification_opt_2") != 1) {
            return
        }
        
        loadIconCache(s)
        TaskExecutors.instance.runDelayed(DelayedInstallTask(this, s, a_, 2), l * 1000L)
    }

    /**
     * Creates the shared ProgressDialogHolder on the first call and returns that same object on
     * every later call. The lock is this ProgressOwner's monitor.
     */
    @Synchronized
    fun getTracker(): ProgressDialogHolder? {
        if (ProgressDialogHolder.instance == null) {
            ProgressDialogHolder.instance = ProgressDialogHolder()
        }
        
        return ProgressDialogHolder.instance
    }

    /**
     * Does nothing for a null or empty collection. Otherwise it queues a single InstallCheckTask
     * with mode 3 that covers the whole collection, passing true to runInBackground.
     */
    @Synchronized
    fun scheduleInstallFinish(collection: Collection<DownloadInfo>?) {
        if (collection == null || collection.isEmpty()) {
            return
        }
        
        TaskExecutors.instance.runInBackground(InstallCheckTask(3, this, collection), true)
    }

    /**
     * When state is 8, runs a mode-1 InstallCheckTask on installCheckPool. For any other state, it
     * wraps the single item in a list and goes through scheduleInstallFinish, which uses mode 3.
     */
    fun dispatchInstallTask(a_: DownloadInfo) {
        when (this.state) {
            8 -> {
                if (!TextUtils.isEmpty("v")) {
                    TextUtils.isEmpty("tryListenInstallFinish")
                }
                
                val executor = TaskExecutors.instance
                // The task is built before the pool, so the pool's creation does not affect which
                // task is queued.
                val task = InstallCheckTask(1, this, a_)
                
                // Lazily creates the shared pool used for install-finish polling
                if (executor.installCheckPool == null) {
                    // The second null check inside the lock keeps two racing threads from each
                    // creating a pool. The lock is the TaskExecutor class object, not this
                    // instance.
                    synchronized(TaskExecutor::class.java) {
                        if (executor.installCheckPool == null) {
                            // Passes 5, Int.MAX_VALUE, 30 seconds, a SynchronousQueue and a thread
                            // factory whose name combines InstallFinishMonitor with an
                            // InstallFinishCheckCPUThreadPool suffix.
                            executor.installCheckPool = eg(
                                5,
                                Int.MAX_VALUE,
                                30L,
                                TimeUnit.SECONDS,
                                SynchronousQueue<Runnable>(),
                                com.ss.android.socialbase.downloader.tt.t_2(
                                    InstallFinishMonitor::class.java.name + "-InstallFinishCheckCPUThreadPool"
                                )
                            )
                        }
                    }
                }
                
                (executor.installCheckPool as eg).execute(task)
            }
            else -> {
                // Builds a one-element list so that the batch path serves a single download.
                val downloadInfoList = ArrayList<DownloadInfo>()
                downloadInfoList.add(a_)
                scheduleInstallFinish(downloadInfoList)
            }
        }
    }

    /**
     * State 5 swallows every error. Any other state reports with z set to true, which throws
     * MonitorException in debuggable builds.
     */
    fun handleError(e: Throwable, s: String?) {
        when (this.state) {
            5 -> {
            }
            else -> {
                reportThrowable(true, e, s)
            }
        }
    }

    companion object {
        const val DEFAULT_MODE = 0

        const val DEFAULT_STATUS = 0

        @Volatile
        @JvmField
        var instance: ProgressOwner? = null

        @Volatile
        @JvmField
        var sharedInstance: ProgressOwner? = null

        /**
         * Active only while the global setting enable_monitor is 1, with 1 as the default. When z
         * is true in a debuggable build it throws. Otherwise it collects the message and the
         * current call stack into JSON.
         */
        @JvmStatic
        fun reportError(z: Boolean, s: String?) {
            if (AppContextProvider.getSettings().optInt("enable_monitor", 1) == 1) {
                if (z) {
                    val exception = RuntimeException(s)
                    val c = AppContextProvider.getContext()
                    var debuggable = false
                    
                    try {
                        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE. If reading the flags fails,
                        // the app is treated as not debuggable.
                        debuggable = (c.getApplicationInfo().flags and 2) != 0
                    } catch (ignored: Exception) {
                        // 忽略异常
                    }
                    
                    // Wraps a RuntimeException carrying s. Throwing here skips the JSON step
                    // entirely.
                    if (debuggable) {
                        throw MonitorException(exception)
                    }
                }
                
                // The stack comes from a fresh Throwable, so it shows where reportError was called
                // rather than any earlier exception.
                val json = JSONObject()
                MarketUtils.putSafely(json, "msg", s)
                var stackTrace: String? = null
                
                try {
                    stackTrace = Log.getStackTraceString(Throwable())
                } catch (e: Exception) {
                    // 忽略异常
                }
                
                MarketUtils.putSafely(json, "stack", stackTrace)
                
                // Lazily installs a ProgressOwner with state 4 as AppContextProvider.monitor, and
                // leaves an existing monitor in place.
                if (AppContextProvider.monitor == null) {
                    AppContextProvider.monitor = ProgressOwner(4)
                }
            }
        }

        /**
         * Unlike reportError, this has no z flag. Whenever monitoring is enabled it throws in
         * debuggable builds, and otherwise it only builds the JSON and returns.
         */
        @JvmStatic
        fun reportAndThrow(s: String?) {
            if (AppContextProvider.getSettings().optInt("enable_monitor", 1) == 1) {
                val exception = RuntimeException(s)
                val c = AppContextProvider.getContext()
                var debuggable = false
                
                try {
                    debuggable = (c.getApplicationInfo().flags and 2) != 0
                } catch (ignored: Exception) {
                    // 忽略异常
                }
                
                // In non-debuggable builds it returns early, so the throw below is reached only in
                // debuggable builds.
                if (!debuggable) {
                    val json = JSONObject()
                    MarketUtils.putSafely(json, "msg", s)
                    var stackTrace: String? = null
                    
                    try {
                        stackTrace = Log.getStackTraceString(Throwable())
                    } catch (e: Exception) {
                        // 忽略异常
                    }
                    
                    MarketUtils.putSafely(json, "stack", stackTrace)
                    
                    if (AppContextProvider.monitor == null) {
                        AppContextProvider.monitor = ProgressOwner(4)
                    }
                    return
                }
                
                // The RuntimeException carrying s was created before the debuggable check, and
                // this is its only use.
                throw MonitorException(exception)
            }
        }

        /**
         * Same gating as reportError, but the caller's Throwable supplies both the stack and, as a
         * fallback, the message.
         */
        @JvmStatic
        fun reportThrowable(z: Boolean, e: Throwable, s: String?) {
            if (AppContextProvider.getSettings().optInt("enable_monitor", 1) == 1) {
                if (z) {
                    val c = AppContextProvider.getContext()
                    var debuggable = false
                    
                    try {
                        debuggable = (c.getApplicationInfo().flags and 2) != 0
                    } catch (ignored: Exception) {
                        // 忽略异常
                    }
                    
                    if (debuggable) {
                        throw MonitorException(e)
                    }
                }
                
                val json = JSONObject()
                // Both null and "" count as empty. For example, s = "" with e.message = "timeout"
                // records "timeout".
                MarketUtils.putSafely(json, "msg", if (TextUtils.isEmpty(s)) e.message else s)
                MarketUtils.putSafely(json, "stack", Log.getStackTraceString(e))
                
                if (AppContextProvider.monitor == null) {
                    AppContextProvider.monitor = ProgressOwner(4)
                }
            }
        }

        /**
         * Fades every attached Alert child under AlertHolder.rootViewRef to alpha 0 and runs
         * AlertRemover(alert, 2) when the fade ends. Nothing happens if the reference or its view
         * is gone.
         */
        @JvmStatic
        fun refreshAlerts() {
            val reference = AlertHolder.rootViewRef
            
            if (reference != null) {
                val viewGroup = reference.get() as ViewGroup?
                
                if (viewGroup != null) {
                    for (i in 0 until viewGroup.getChildCount()) {
                        val alert = viewGroup.getChildAt(i) as? Alert
                        
                        // Children without a window token are not attached, so they are skipped
                        // and never animated.
                        if (alert != null && alert.getWindowToken() != null) {
                            ViewCompat.animate(alert)
                                .alpha(0.0f)
                                .withEndAction(AlertRemover(alert, 2))
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        /**
         * The match ignores case, so both "a/B.class" and "a/B.CLASS" return true.
         */
        @JvmStatic
        fun isClassFile(b_: ArchiveEntry): Boolean {
            return b_.path().endsWith(".class", true)
        }

        /**
         * Drops every HTTP_1_0 entry and maps the rest to their protocolName, keeping the input
         * order.
         */
        @JvmStatic
        fun convertProtocols(protocols: List<HttpProtocol>): ArrayList<String> {
            val list = ArrayList<HttpProtocol>()
            
            for (protocol in protocols) {
                if (protocol != HttpProtocol.HTTP_1_0) {
                    list.add(protocol)
                }
            }
            
            val result = ArrayList<String>(list.size)
            
            for (protocol in list) {
                result.add(protocol.protocolName)
            }
            
            return result
        }

        /**
         * For each protocol name from convertProtocols, writes a length with writeInt and then the
         * UTF-8 text. The length is the String's character count.
         */
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<HttpProtocol>): ByteArray {
            val byteBufferWriter = ByteBufferWriter()
            
            for (protocol in convertProtocols(protocols)) {
                // The prefix is protocol.length, which counts chars. For ASCII names such as "h2"
                // this is also the byte count, 2.
                byteBufferWriter.writeInt(protocol.length)
                byteBufferWriter.writeUtf8(protocol)
            }
            
            return byteBufferWriter.toBytes(byteBufferWriter.size)
        }

        /**
         * Rebuilds a map from id to DownloadInfo out of the sp_ad_download_event store. Each key
         * is expected to be a decimal id string and each value a JSON object string.
         */
        @JvmStatic
        fun loadDownloadEvents(): ConcurrentHashMap<Long, DownloadInfo> {
            val map = ConcurrentHashMap<Long, DownloadInfo>()
            val all = com.bytedance.sdk.openadsdk.ats.h_2.t(AppContextProvider.getContext(), "sp_ad_download_event", 0).getAll()
            
            if (all != null) {
                for (entry in all.entries) {
                    if (entry.value != null) {
                        try {
                            // A key that is not numeric, such as "abc", throws
                            // NumberFormatException. The catch below logs it and skips that entry.
                            val id = java.lang.Long.valueOf(entry.key as String)
                            val info = DownloadInfo.fromJson(JSONObject(entry.value.toString()))
                            
                            // Only positive ids are kept, so a key of "0" or "-3" is dropped even
                            // when its JSON parses.
                            if (id > 0L) {
                                map[id] = info
                            }
                        } catch (e: Exception) {
                            mj.t(e)
                        }
                    }
                }
            }
            
            return map
        }

        /**
         * Reads one row from a cursor already positioned on a row that has every column named
         * below. The date columns are passed to Date, which treats them as epoch milliseconds.
         */
        @JvmStatic
        fun readMediaEntry(cursor: Cursor): MediaStoreEntry {
            val j = cursor.getLong(cursor.getColumnIndex("_id"))
            val file = File(cursor.getString(cursor.getColumnIndex("_data")))
            val date = Date(cursor.getLong(cursor.getColumnIndex("date_added")))
            val date2 = Date(cursor.getLong(cursor.getColumnIndex("date_modified")))
            val string = cursor.getString(cursor.getColumnIndex("title"))
            val string2 = cursor.getString(cursor.getColumnIndex("byline"))
            val string3 = cursor.getString(cursor.getColumnIndex("attribution"))
            val string4 = cursor.getString(cursor.getColumnIndex("token"))
            var uri: Uri? = null
            var uri2: Uri? = null
            val string5 = cursor.getString(cursor.getColumnIndex("persistent_uri"))
            
            // Both null and empty strings leave the Uri null, so only a non-empty value is parsed.
            if (string5 != null) {
                val uriString = if (string5.isEmpty()) null else string5
                
                if (uriString != null) {
                    uri2 = Uri.parse(uriString)
                }
            }
            
            val string6 = cursor.getString(cursor.getColumnIndex("web_uri"))
            
            if (string6 != null) {
                val uriString = if (string6.isEmpty()) null else string6
                
                if (uriString != null) {
                    uri = Uri.parse(uriString)
                }
            }
            
            val string7 = cursor.getString(cursor.getColumnIndex("metadata"))
            
            // The persistent Uri goes before the web Uri in the constructor, even though the web
            // column is read second.
            return MediaStoreEntry(j, file, date, date2, string, string2, string3, string4, uri2, uri, string7)
        }

        /**
         * Starts loading an icon only when iconCache has no entry for this id and the record's f()
         * value is non-empty. The work goes to CacheTask on the executor returned by h_2.mj().
         */
        @JvmStatic
        fun loadIconCache(downloadId: Int) {
            if ((Singleton.getInstance().iconCache as LruCache).get(downloadId) == null) {
                val h_ = yb.er(AppContextProvider.getContext()).tx(downloadId)
                
                if (h_ != null) {
                    val singleton = Singleton.getInstance()
                    val f = h_.f()
                    
                    // Checks the cache again just before submitting, which avoids queuing a task
                    // when another caller has already filled the entry.
                    if (!TextUtils.isEmpty(f) && (singleton.iconCache as LruCache).get(downloadId) == null) {
                        com.ss.android.socialbase.downloader.downloader.h_2.mj().submit(
                            CacheTask(downloadId, singleton, 1, f)
                        )
                    }
                }
            }
        }

        /**
         * Does nothing for null info or when the per-id setting report_api_hijack is 0, which is
         * its default.
         */
        @JvmStatic
        fun reportApiHijack(i1: Int, i2: Int, a_: DownloadInfo?) {
            if (a_ == null) {
                return
            }
            
            val t_ = t_2.t(a_.id)
            
            if (t_.t("report_api_hijack", 0) == 0) {
                return
            }
            
            // The difference is i2 minus i1. For example, i1 = 1000 and i2 = 1600 give 600.
            val i3 = i2 - i1
            
            // Requires a positive i1 and a difference above check_api_hijack_version_code_diff,
            // which defaults to 500. With 600 > 500 the api_hijack event is reported.
            if (i1 > 0 && i3 > t_.t("check_api_hijack_version_code_diff", 500)) {
                val json = JSONObject()
                
                try {
                    json.put("version_code_diff", i3)
                    json.put("installed_version_code", i2)
                    json.put("hijack_type", 1)
                } catch (e: JSONException) {
                    mj.t(e)
                }
                
                AdManager.reportEvent(null, "api_hijack", json, a_)
            }
        }

        /**
         * Serializes the list as a JSON object mapping each item's key to value(), then saves it
         * as a string under key_uninstalled_list in sp_ad_install_back_dialog.
         */
        @JvmStatic
        fun saveUninstalledList(list: CopyOnWriteArrayList<InstallBackItem>?) {
            if (list == null) {
                return
            }
            
            val json = JSONObject()
            
            try {
                for (item in list) {
                    if (item != null) {
                        // A later item with the same key overwrites an earlier one. An exception
                        // partway through stops the loop, but the keys already added are still
                        // saved.
                        json.put("${item.key}", item.value())
                    }
                }
            } catch (e: Exception) {
                mj.t(e)
            }
            
            // Saving happens even after a caught exception, so a partial object can replace the
            // stored list.
            com.bytedance.sdk.openadsdk.ats.h_2.t(AppContextProvider.getContext(), "sp_ad_install_back_dialog", 0)
                .edit()
                .putString("key_uninstalled_list", json.toString())
                .apply()
        }

        /**
         * Error codes are written into the caller's json. The download_notification_show event is
         * reported only when a notification is actually shown.
         */
        @JvmStatic
        fun showInstallNotification(owner: ProgressOwner, i1: Int, a_: DownloadInfo?, json: JSONObject) {
            // Code 1004 means no notification permission. Code 1005 below means the record for i1
            // was not found.
            if (!NotificationPermissionHelper.hasPermission()) {
                MarketUtils.putSafely(json, "error_code", 1004)
            } else {
                val h_ = yb.er(AppContextProvider.getContext()).tx(i1)
                
                if (h_ == null) {
                    MarketUtils.putSafely(json, "error_code", 1005)
                } else {
                    // If er.t() already holds an entry for this id, er.t().i(i1) runs first,
                    // before the new notification is built and registered.
                    if (er.t().gs(i1) != null) {
                        er.t().i(i1)
                    }
                    
                    val context = AppContextProvider.getContext()
                    val title = h_.e()
                    h_.le()
                    h_.tx()
                    val extra = h_.qc()
                    val installNotification = InstallNotification(context, i1, title, extra)
                    
                    // Configures the notification from the record's rd, iy and cn values before
                    // registering it with er.t().
                    installNotification.t(h_.rd())
                    installNotification.er(h_.iy())
                    installNotification.t(h_.cn(), null, false, false)
                    
                    // Registration comes before installNotification.t(null, false), so that call
                    // runs on a notification er.t() already holds.
                    er.t().t(installNotification)
                    installNotification.t(null, false)
                    
                    AdManager.reportEvent(null, "download_notification_show", json, a_)
                }
            }
        }

        /**
         * Blocks the calling thread with sleeps, possibly for many minutes, so callers run it on a
         * worker thread such as installCheckPool.
         */
        @JvmStatic
        fun tryListenInstallFinish(owner: ProgressOwner, a_: DownloadInfo) {
            JSONObject()
            // These defaults, 15 checks at 20000 ms, are used only for the second polling phase of
            // the optimized path.
            var time = MarketUtils.getDownloadSettings(a_).t("ttdownloader_app_install_detect_count", 15)
            var t2 = MarketUtils.getDownloadSettings(a_).t("ttdownloader_app_install_detect_interval_ms", 20000)
            
            // The optimized path needs either the global or the per-download
            // market_install_finish_opt_polling_thread flag set to 1, and also requires
            // isInstallFinishBroadcastEnabled.
            if ((AppContextProvider.getSettings().optInt("market_install_finish_opt_polling_thread", 0) == 1 ||
                        MarketUtils.getDownloadSettings(a_).t("market_install_finish_opt_polling_thread", 0) == 1) &&
                MarketUtils.isInstallFinishBroadcastEnabled(a_)) {
                
                if (!TextUtils.isEmpty("v")) {
                    TextUtils.isEmpty("tryListenInstallFinishEvent")
                }
                
                // Download mode 4 uses the global market_install_finish_check_time, which defaults
                // to 600 seconds. Other modes use the per-download
                // app_install_keep_receiver_time_s, which defaults to 60.
                val appInstallKeepReceiverTimeS = if (a_.downloadMode == 4) {
                    AppContextProvider.getSettings().optInt("market_install_finish_check_time", 600)
                } else {
                    MarketUtils.getDownloadSettings(a_).t("app_install_keep_receiver_time_s", 60)
                }
                
                // Integer division gives one check per 20 s window, plus one more. For example, 60
                // s gives 60000/20000 + 1 = 4, 50 s gives 3, and 600 s gives 31.
                val pollCount = appInstallKeepReceiverTimeS * 1000 / 20000 + 1
                "\u4e00\u7ea7\u8f6e\u8be2\u6b21\u6570\uff0c\u5373\u5e7f\u64ad\u751f\u6548\u671f\u5185\u7684\u8f6e\u8be2\u6b21\u6570\u4e3a:" + pollCount
                
                if (!TextUtils.isEmpty("v")) {
                    TextUtils.isEmpty("realListenInstallFinishEventOpt")
                }
                
                // The second phase runs only if the first phase failed to see the install.
                if (!pollInstallFinish(pollCount, 20000, a_)) {
                    // It also requires the first phase to be shorter than
                    // ttdownloader_app_install_detect_sum_timestamp, which defaults to 600000 ms.
                    // With 60 s, 60000 < 600000 so it runs. With mode 4 at 600 s, 600000 is not
                    // less, so it is skipped.
                    if (appInstallKeepReceiverTimeS * 1000L < 
                        MarketUtils.getDownloadSettings(a_).t("ttdownloader_app_install_detect_sum_timestamp", 600000L)) {
                        
                        if (!TextUtils.isEmpty("v")) {
                            TextUtils.isEmpty("tryListenInstallFinishEventOpt")
                        }
                        
                        if (!pollInstallFinish(time, t2, a_) && !TextUtils.isEmpty("v")) {
                            TextUtils.isEmpty("tryListenInstallFinishEventOpt")
                        }
                    } else if (!TextUtils.isEmpty("v")) {
                        TextUtils.isEmpty("tryListenInstallFinishEventOpt")
                    }
                }
            } else {
                if (!TextUtils.isEmpty("v")) {
                    TextUtils.isEmpty("tryListenInstallFinishEvent")
                }
                
                // Without the optimization, it makes a fixed 15 checks at 20000 ms intervals.
                pollInstallFinish(15, 20000, a_)
            }
        }

        /**
         * Returns true as soon as isAppInstalled succeeds, after notifying InstallEventHelper with
         * the package name. It returns false once every retry has failed.
         */
        @JvmStatic
        fun pollInstallFinish(retries: Int, intervalMs: Int, info: DownloadInfo): Boolean {
            if (!TextUtils.isEmpty("v")) {
                TextUtils.isEmpty("realListenInstallFinishEvent")
            }
            
            // The first check happens only after one full interval. For example, retries 15 at
            // 20000 ms checks at 20 s, 40 s and so on up to 300 s. When retries is 0 or less, it
            // sleeps once and returns false.
            SystemClock.sleep(intervalMs.toLong())
            var remaining = retries
            
            while (remaining > 0) {
                if (MarketUtils.isAppInstalled(info)) {
                    InstallEventHelper.getInstance().onAppInstalled(info.packageName)
                    "\u68c0\u6d4b\u5230\u5b89\u88c5\u6210\u529f\uff0c\u5f53\u524d\u5269\u4f59\u7684\u8f6e\u8be2\u6b21\u6570\u4e3a" + remaining
                    
                    if (!TextUtils.isEmpty("v")) {
                        TextUtils.isEmpty("realListenInstallFinishEvent")
                    }
                    
                    return true
                }
                
                // Breaking when remaining reaches zero skips a pointless sleep after the final
                // failed check.
                --remaining
                
                if (remaining == 0) {
                    break
                }
                
                SystemClock.sleep(intervalMs.toLong())
            }
            
            return false
        }
    }
}
