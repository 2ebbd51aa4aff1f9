// Library parts of app.ads3.AdDispatcher (types 3, 6 and 7 and the builder: the CSJ SDK's crash
// headers, OkHttp's dispatcher, the download library's dialog, clean-space check and executors, and
// Retrofit's builder), moved out of the built class unchanged; the GDT listeners stay in src/main/java/app/ads3/AdDispatcher.kt.

import adapter.CallbackAdapter
import admodel.AdDownloadModel
import android.content.Context
import android.content.DialogInterface
import android.content.IntentFilter
import android.text.TextUtils
import api.ApiClient
import apiplatform.BuiltInConverters
import apiplatform.Platform
import app.util.AppUtils
import cleanspace.CleanSpaceRegistry
import com.bytedance.sdk.component.ur.eg.eg
import com.bytedance.sdk.component.ur.eg.gs
import com.bytedance.sdk.component.utils.mj
import com.ss.android.socialbase.downloader.e.t.er
import app.download.AppContextProvider
import app.download.DownloadStartCallback
import app.download.InstallCheckTask
import app.download.TaskRunnable
import core.TimeoutTask
import crash.ClientConfig
import crash.CrashAssembler
import crashdata.CrashBody
import crashdata.CrashHeader
import dialog.DialogListener
import download.DownloadController
import download.DownloadModel
import download.EventConfig
import http.DescriptorSource
import http.HttpClient
import http.Url
import httpcall.AsyncCall
import httputil.HttpUtils
import httputil.NamedThreadFactory
import info.DownloadInfo
import monitor.AppGlobals
import monitor.CrashHelper
import monitor.CrashSource
import process.ProcessUtils
import receiver.StateReceiver
import record.DownloadInfoConverter
import record.DownloadRecord
import record.InfoStore
import report.EventReporter
import state.BatteryState
import support.MainHandler
import app.market.MarketUtils
import tasks.Executors
import org.json.JSONException
import org.json.JSONObject
import java.io.InterruptedIOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
    // The flag only selects this overload; it is not used.
    constructor(type: Int, flag: Boolean) {
        // Unlike the single-argument constructor, this one creates no collections and leaves all
        // four fields null. Callers must fill them, as initialize does for the crash-header
        // layout.
        this.type = type
    }

    /**
     * Type 6 gets three deques that promoteCalls and onCallComplete read. Every other type gets
     * two empty lists, extra and holder, which buildClient reads as the converter factories and
     * the call adapter factories.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            6 -> {
                // Ready and running call queues.
                primary = ArrayDeque<Any?>()
                extra = ArrayDeque<Any?>()
                // Within the code here, this third deque is read only for its size.
                holder = ArrayDeque<Any?>()
            }
            else -> {
                extra = ArrayList<Any?>()
                holder = ArrayList<Any?>()
            }
        }
    }

    /**
     * This builds the type 7 layout read by onPositive, onNegative and onCancel: holder is the
     * MonitorHolder, context the DownloadModel, primary the EventConfig and extra the
     * DownloadController.
     */
    constructor(e1: MonitorHolder?, b: DownloadModel?, c: EventConfig?, d: DownloadController?) {
        type = 7
        holder = e1
        context = b
        primary = c
        extra = d
    }

    companion object {
        @JvmField
        @Volatile
        var instance: AdDispatcher? = null

        /**
         * The instance is built only once: any call after it has been set does nothing.
         */
        @JvmStatic
        fun initialize(context: Context) {
            if (instance == null) {
                // This sets up the type 3 layout read by addHeaders: primary is a cache of one
                // CrashAssembler per CrashSource, context the Context, extra the ClientConfig and
                // holder the BatteryState.
                val builder = AdDispatcher(3, false)
                builder.primary = HashMap<CrashSource, CrashAssembler>()
                builder.context = context
                val clientConfig = ClientConfig(context)
                builder.extra = clientConfig
                val batteryState = BatteryState()
                // A failure to register the receiver is swallowed. The BatteryState is still
                // stored, but it then gets no battery broadcasts from this receiver.
                try {
                    context.registerReceiver(
                        StateReceiver(batteryState, 2),
                        IntentFilter("android.intent.action.BATTERY_CHANGED")
                    )
                } catch (th: Throwable) {
                }
                builder.holder = batteryState
                // The instance is published last, after every field is set. Because the field is
                // volatile, a thread that reads it also sees the filled fields.
                instance = builder
            }
        }
    }

    /**
     * The URL is parsed and accepted only when its last path segment is empty, which is what a
     * trailing slash produces. For example, a path of /api/ has the segments api and "" and is
     * stored, while /api has just api and throws.
     */
    fun setBaseUrl(baseUrl: String) {
        val builder = DescriptorSource()
        builder.parse(null, baseUrl)
        val httpUrl = builder.build()
        val pathSegments = httpUrl.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $httpUrl")
        }
        primary = httpUrl
    }

    /**
     * setBaseUrl must have run first. context supplies the HttpClient, and a fresh one is made
     * when it is null. The user lists in holder and extra are copied before being wrapped as
     * unmodifiable, so adding to them later does not change a client already built.
     */
    fun buildClient(): ApiClient {
        if (primary as Url? == null) {
            throw IllegalStateException("Base URL required.")
        }
        val client = context as HttpClient? ?: HttpClient()
        val callbackExecutor = Platform.defaultExecutor
        val platform = Platform.current
        val callAdapterFactories = ArrayList<Any?>(holder as ArrayList<Any?>)
        val defaultAdapterFactories = platform.defaultCallAdapterFactories(callbackExecutor)
        // User call adapter factories come first, followed by the platform defaults built for the
        // same callback executor.
        callAdapterFactories.addAll(defaultAdapterFactories)
        val defaultConverterFactories = platform.defaultConverterFactories()
        val converters = extra as ArrayList<Any?>
        // The capacity is exact. For example, 2 user converters plus the built-in one plus 1
        // default gives 4.
        val converterFactories = ArrayList<Any?>(converters.size + 1 + defaultConverterFactories.size)
        // The order is BuiltInConverters first, then the user converters from extra, then the
        // platform defaults.
        converterFactories.add(BuiltInConverters(0))
        converterFactories.addAll(converters)
        converterFactories.addAll(defaultConverterFactories)
        val baseUrl = primary as Url
        val unmodifiableConverters = Collections.unmodifiableList(converterFactories)
        val unmodifiableAdapters = Collections.unmodifiableList(callAdapterFactories)
        defaultAdapterFactories.size
        return ApiClient(client, baseUrl, unmodifiableConverters, unmodifiableAdapters, callbackExecutor)
    }

    /**
     * The instance is created lazily in holder with double-checked locking on the class. The
     * second null check stops two threads that both saw null from creating two instances. The
     * class lock is shared with executeIo and executeCpu.
     */
    fun scheduledExecutor(): ScheduledExecutorService {
        if (holder as gs? == null) {
            synchronized(AdDispatcher::class.java) {
                if (holder as gs? == null) {
                    holder = gs(
                        0,
                        com.ss.android.socialbase.downloader.tt.t_2(
                            InstallFinishMonitor::class.java.name + "-ScheduledThreadPool"
                        )
                    )
                }
            }
        }
        return holder as gs
    }

    /**
     * The same double-checked lazy creation stores its executor in primary, with a thread name
     * ending in -IOThreadPool. Each runnable is handed to that executor, not run on the caller's
     * thread.
     */
    fun executeIo(runnable: Runnable) {
        if (primary as eg? == null) {
            synchronized(AdDispatcher::class.java) {
                if (primary as eg? == null) {
                    primary = eg(
                        0,
                        Int.MAX_VALUE,
                        30L,
                        TimeUnit.SECONDS,
                        SynchronousQueue(),
                        com.ss.android.socialbase.downloader.tt.t_2(
                            InstallFinishMonitor::class.java.name + "-IOThreadPool"
                        )
                    )
                }
            }
        }
        (primary as eg).execute(runnable)
    }

    /**
     * Removing a call that is not in the deque throws, so a call can be finished only once.
     * Promotion runs after the lock is released, so waiting calls can take the freed slot.
     */
    fun finishCall(deque: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            if (!deque.remove(call)) {
                throw AssertionError("Call wasn't in-flight!")
            }
        }
        promoteCalls()
    }

    /**
     * The type 7 layout supplies the model, config and controller for the cancel event, and the
     * dialog is dismissed afterwards.
     */
    override fun onNegative(di: DialogInterface) {
        val eventConfig = primary as EventConfig?
        val controller = extra as DownloadController?
        EventReporter.reportDialogEvent("landing_download_dialog_cancel", context as DownloadModel?, eventConfig, controller)
        di.dismiss()
    }

    /**
     * The per-host counter is lowered before the call leaves the running deque in extra, so the
     * promoteCalls run that follows already sees the freed host slot.
     */
    fun onCallComplete(call: AsyncCall) {
        call.hostCallCount.decrementAndGet()
        finishCall(extra as ArrayDeque<Any?>, call)
    }

    /**
     * Ready calls in primary move to the running deque in extra while fewer than 64 are running. A
     * call whose host already has 5 running stays queued, and later calls are still checked. For
     * example, with 63 running and ready calls A (host at 5) and B (host at 2), A stays, B moves,
     * and the loop stops at 64.
     */
    fun promoteCalls() {
        val executableCalls = ArrayList<AsyncCall>()
        synchronized(this) {
            val iterator = (primary as ArrayDeque<Any?>).iterator()
            while (iterator.hasNext()) {
                val call = iterator.next() as AsyncCall
                // At most 64 calls run at once and at most 5 per host.
                if ((extra as ArrayDeque<Any?>).size >= 64) {
                    break
                }
                if (call.hostCallCount.get() < 5) {
                    iterator.remove()
                    call.hostCallCount.incrementAndGet()
                    executableCalls.add(call)
                    (extra as ArrayDeque<Any?>).add(call)
                }
            }
            synchronized(this) {
                (extra as ArrayDeque<Any?>).size
                (holder as ArrayDeque<Any?>).size
            }
        }
        // Calls are started after the lock is released, so starting them does not hold the
        // dispatcher's monitor.
        for (call in executableCalls) {
            val executor: Executor = synchronized(this) {
                // The executor is made on first use and kept in context. Because it has no core
                // threads and a SynchronousQueue, each call reuses an idle thread or starts a new
                // one, and idle threads end after 60 seconds.
                if (context as ExecutorService? == null) {
                    val unit = TimeUnit.SECONDS
                    val queue = SynchronousQueue<Runnable>()
                    val name = HttpUtils.clientName + " Dispatcher"
                    context = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, queue, NamedThreadFactory(name, false))
                }
                context as ExecutorService
            }
            val realCall = call.call
            var success = false
            try {
                executor.execute(call)
                success = true
            } catch (e: RejectedExecutionException) {
                val ioException = InterruptedIOException("executor rejected")
                ioException.initCause(e)
                realCall.finishWithError(ioException)
                call.responseCallback.onFailure(realCall, ioException)
            } finally {
                // success stays false whenever execute throws, so the call's slot is always
                // returned through the client's dispatcher. That lowers the host count and lets
                // more calls be promoted.
                if (!success) {
                    realCall.client.dispatcher.onCallComplete(call)
                }
            }
        }
    }

    /**
     * This reports the same cancel event as onNegative but does not call dismiss itself.
     */
    override fun onCancel(di: DialogInterface) {
        val eventConfig = primary as EventConfig?
        val controller = extra as DownloadController?
        EventReporter.reportDialogEvent("landing_download_dialog_cancel", context as DownloadModel?, eventConfig, controller)
    }

    /**
     * One CrashAssembler per source is built on first use and cached in the map in primary. Only
     * JAVA, ANR and CUSTOM_JAVA get one. Any other source gets none, is not cached, and its body
     * comes back unchanged.
     */
    fun addHeaders(source: CrashSource, body: CrashBody): CrashBody {
        val map = primary as HashMap<CrashSource, CrashAssembler>
        var assembler = map[source]
        if (assembler == null) {
            val batteryState = holder as BatteryState
            val clientConfig = extra as ClientConfig
            val appContext = context as Context
            assembler = when (source) {
                CrashSource.JAVA -> CrashAssembler(CrashSource.JAVA, appContext, clientConfig, batteryState, 2)
                CrashSource.ANR -> CrashAssembler(CrashSource.ANR, appContext, clientConfig, batteryState, 1)
                CrashSource.CUSTOM_JAVA -> CrashAssembler(CrashSource.CUSTOM_JAVA, appContext, clientConfig, batteryState, 0)
                else -> null
            }
            if (assembler != null) {
                map[source] = assembler
            }
        }
        if (assembler != null) {
            // Every kind calls prepare and then attaches a header with the common params,
            // device_id and a runtime snapshot of the config. Kind 1 also adds the process name
            // and common info, and the other branch adds version fields before the header.
            when (assembler.kind) {
                0 -> {
                    assembler.prepare(body)
                    val header = CrashHeader.create(assembler.context)
                    header.putCommonParams(AppGlobals.paramsProvider.getCommonParams())
                    val deviceId = AppGlobals.getDeviceInfo().getDeviceId()
                    val json = header.json
                    try {
                        // A JSONException here is passed to mj.t, and the header is still attached
                        // without device_id.
                        json.put("device_id", deviceId)
                    } catch (e: JSONException) {
                        mj.t(e)
                    }
                    header.putRuntime(assembler.config.snapshot())
                    body.put("header", header.json)
                }
                1 -> {
                    assembler.prepare(body)
                    val header = CrashHeader.create(assembler.context)
                    header.putCommonParams(AppGlobals.paramsProvider.getCommonParams())
                    val deviceId = AppGlobals.getDeviceInfo().getDeviceId()
                    val json = header.json
                    try {
                        json.put("device_id", deviceId)
                    } catch (e: JSONException) {
                        mj.t(e)
                    }
                    header.putRuntime(assembler.config.snapshot())
                    body.put("header", header.json)
                    body.put("process_name", ProcessUtils.getProcessName())
                    CrashHelper.fillCommonInfo(body, header, assembler.source)
                }
                else -> {
                    assembler.prepare(body)
                    body.put("app_count", 1)
                    body.put("magic_tag", "ss_app_log")
                    val params = AppGlobals.paramsProvider.getCommonParams()
                    // Each version key is copied only when it is present: crash_version takes
                    // app_version, and app_version takes version_name.
                    if (params.containsKey("app_version")) {
                        body.put("crash_version", params["app_version"])
                    }
                    if (params.containsKey("version_name")) {
                        body.put("app_version", params["version_name"])
                    }
                    if (params.containsKey("version_code")) {
                        try {
                            // The value is stored as an int when it parses and as given otherwise.
                            // For example, "120" becomes 120, while "1.2" stays "1.2".
                            body.put("crash_version_code", Integer.parseInt(params["version_code"].toString()))
                        } catch (e: Exception) {
                            body.put("crash_version_code", params["version_code"])
                        }
                    }
                    if (params.containsKey("update_version_code")) {
                        try {
                            body.put(
                                "crash_update_version_code",
                                Integer.parseInt(params["update_version_code"].toString())
                            )
                        } catch (e: Exception) {
                            body.put("crash_update_version_code", params["update_version_code"])
                        }
                    }
                    val header = CrashHeader.create(assembler.context)
                    header.putCommonParams(AppGlobals.paramsProvider.getCommonParams())
                    val deviceId = AppGlobals.getDeviceInfo().getDeviceId()
                    val json = header.json
                    try {
                        json.put("device_id", deviceId)
                    } catch (e: JSONException) {
                        mj.t(e)
                    }
                    header.putRuntime(assembler.config.snapshot())
                    body.put("header", header.json)
                    CrashHelper.fillCommonInfo(body, header, assembler.source)
                }
            }
        }
        return body
    }

    /**
     * This uses holder and extra as AtomicBooleans, primary as the DownloadRecord and context as
     * the MainHandler. If clean space is not allowed, or clean_space_before_download_switch is not
     * 1, proceed runs at once. Otherwise it finds or creates the DownloadInfo, drops any pending
     * clean action for the package, either cleans now or asks for the size, and then posts a
     * TimeoutTask.
     */
    fun checkCleanup(downloadId: Int, downloadedBytes: Long, apkSize: Long, downloadStartCallback: DownloadStartCallback) {
        (holder as AtomicBoolean).set(false)
        if (MarketUtils.isCleanSpaceAllowed(downloadId)) {
            val settings = com.ss.android.socialbase.downloader.u.t_2.t(downloadId)
            var delay = 0L
            // The setting defaults to 0, so when it is absent the check is skipped.
            if (settings.t("clean_space_before_download_switch", 0L) == 1L) {
                val headTimeout = com.ss.android.socialbase.downloader.u.t_2.t(downloadId).t("clean_fetch_apk_head_time_out", 800L)
                (extra as AtomicBoolean).set(false)
                val packageName = ((primary as DownloadRecord).model as AdDownloadModel).packageName
                val downloadInfoCache = DownloadInfoConverter.cache
                var downloadInfo: DownloadInfo? = null
                // Cached infos are matched by package name. An empty package name skips the
                // search, so a new info is created and cached.
                if (!TextUtils.isEmpty(packageName)) {
                    for (candidate in downloadInfoCache.infos.values) {
                        if (candidate != null && packageName == candidate.packageName) {
                            downloadInfo = candidate
                            break
                        }
                    }
                }
                if (downloadInfo == null) {
                    val downloadRecord = primary as DownloadRecord
                    downloadInfo = DownloadInfo(
                        downloadRecord.model,
                        downloadRecord.eventConfig,
                        downloadRecord.controller,
                        0
                    )
                    // The new info is added to the shared cache, so a later check for the same
                    // package finds it.
                    DownloadInfoConverter.cache.add(downloadInfo)
                }
                val registry = CleanSpaceRegistry.getInstance()
                val infoPackageName = downloadInfo.packageName
                if (!TextUtils.isEmpty(infoPackageName)) {
                    registry.pending.remove(infoPackageName)
                }
                val hasCleanFetchApkSwitch =
                    if (com.ss.android.socialbase.downloader.u.t_2.t(downloadId).t("clean_fetch_apk_switch", 0L) == 1L) 1 else 0
                // When apkSize is known, cleanSpace runs synchronously on this thread and sets
                // extra to true. The TimeoutTask is still posted, after the head timeout, which
                // defaults to 800 ms.
                if (apkSize > 0L) {
                    cleanSpace(downloadId, apkSize, downloadInfo, downloadedBytes, downloadStartCallback)
                    delay = headTimeout
                } else if (hasCleanFetchApkSwitch != 0) {
                    val installCheckTask = InstallCheckTask(
                        this, downloadId, packageName, downloadInfo, downloadedBytes, downloadStartCallback
                    )
                    er.t(packageName, CallbackAdapter(1, this, installCheckTask))
                    delay = headTimeout
                }
                (context as MainHandler).postDelayed(TimeoutTask(0, this, downloadStartCallback), delay)
                return
            }
        }
        downloadStartCallback.proceed()
    }

    /**
     * extra is set to true before anything else. When apkSize is 0 or less, nothing is measured,
     * and only the final TaskRunnable post on the MainHandler happens.
     */
    fun cleanSpace(downloadId: Int, apkSize: Long, downloadInfo: DownloadInfo, downloadedBytes: Long, downloadStartCallback: DownloadStartCallback) {
        (extra as AtomicBoolean).set(true)
        if (apkSize > 0L) {
            val jSONObject = JSONObject()
            try {
                jSONObject.putOpt("apk_size", apkSize)
            } catch (e: JSONException) {
                mj.t(e)
            }
            // The install size is (clean_min_install_size + 1) × apkSize, truncated to a whole
            // number. For example, a factor of 0.5 and a 100 MB APK give 150 MB.
            val installSize = ((com.ss.android.socialbase.downloader.u.t_2.t(downloadId)
                .t("clean_min_install_size", 0.0) + 1.0) * apkSize).toLong()
            // The space needed is storage_min_size plus the install size, minus what is already
            // downloaded. Continuing the example, with 50 MB minimum and 20 MB downloaded, it is
            // 50 + 150 − 20 = 180 MB.
            val needSize = com.ss.android.socialbase.downloader.u.t_2.t(downloadId).t("storage_min_size", 0L) + installSize - downloadedBytes
            val availableSpace = MarketUtils.getAvailableSpace()
            if (availableSpace < needSize) {
                try {
                    jSONObject.putOpt("available_space", availableSpace)
                    jSONObject.putOpt("apk_download_need_size", needSize)
                } catch (e: JSONException) {
                    mj.t(e)
                }
                EventReporter.reportCleanEvent("clean_space_no_enough_for_download", jSONObject, downloadInfo)
                // A fresh reading is taken just before cleaning, so cleanedSize counts only what
                // the cleaning steps freed.
                val spaceBeforeClean = MarketUtils.getAvailableSpace()
                AppUtils.cleanTempFiles()
                AppUtils.cleanCacheFiles()
                // The external cache directory is deleted only when clean_app_cache_dir is 1 and
                // both the context and the directory exist. A failure is passed to mj.t, and
                // cleaning goes on.
                if (com.ss.android.socialbase.downloader.u.t_2.t(downloadInfo.downloadId).t("clean_app_cache_dir", 0) == 1) {
                    val applicationContext = AppContextProvider.getContext()
                    if (applicationContext != null) {
                        val externalCacheDir = applicationContext.externalCacheDir
                        if (externalCacheDir != null) {
                            try {
                                AppUtils.deletePath(externalCacheDir.path)
                            } catch (e2: Exception) {
                                mj.t(e2)
                            }
                        }
                    }
                }
                val spaceAfterClean = MarketUtils.getAvailableSpace()
                val jSONObject2 = JSONObject()
                val cleanedSize = spaceAfterClean - spaceBeforeClean
                try {
                    jSONObject2.putOpt("quite_clean_size", cleanedSize)
                } catch (e3: JSONException) {
                    mj.t(e3)
                }
                EventReporter.reportCleanEvent("clean_quite_finish", jSONObject2, downloadInfo)
                val availableAfterClean = MarketUtils.getAvailableSpace()
                // If space is still short after cleaning, a PendingCleanAction is registered under
                // the package name, and a window-show event is reported if clean space is still
                // allowed. Otherwise the info is marked as quick-cleaned and saved.
                if (availableAfterClean < needSize) {
                    val infoPackageName = downloadInfo.packageName
                    val registry = CleanSpaceRegistry.getInstance()
                    val pendingAction = PendingCleanAction(1)
                    if (!TextUtils.isEmpty(infoPackageName)) {
                        registry.pending[infoPackageName] = pendingAction
                    }
                    if (MarketUtils.isCleanSpaceAllowed(downloadId)) {
                        val jSONObject3 = JSONObject()
                        try {
                            jSONObject3.putOpt("show_dialog_result", 3)
                        } catch (e4: JSONException) {
                            mj.t(e4)
                        }
                        EventReporter.reportCleanEvent("cleanspace_window_show", jSONObject3, downloadInfo)
                    }
                } else {
                    downloadInfo.quickCleaned = "1"
                    InfoStore.instance.save(downloadInfo)
                    // freedSize is measured against the reading taken before the no-space report,
                    // while cleanedSize used the one taken just before cleaning.
                    val freedSize = availableAfterClean - availableSpace
                    try {
                        jSONObject.putOpt("quite_clean_size", freedSize)
                    } catch (e5: JSONException) {
                        mj.t(e5)
                    }
                    EventReporter.reportCleanEvent("cleanspace_download_after_quite_clean", jSONObject, downloadInfo)
                }
            }
        }
        (context as MainHandler).post(TaskRunnable(downloadStartCallback, 0))
    }

    /**
     * Any failure, including one while creating the executor lazily, is passed to mj.t rather than
     * thrown, so the runnable is then not scheduled.
     */
    fun scheduleDelayed(runnable: Runnable, delayMillis: Long) {
        try {
            scheduledExecutor().schedule(runnable, delayMillis, TimeUnit.MILLISECONDS)
        } catch (th: Throwable) {
            mj.t(th)
        }
    }

    fun executeCpu(runnable: Runnable, runDirectly: Boolean) {
        // Off the main thread the runnable may run right away.
        if (runDirectly && !MarketUtils.isMainThread()) {
            runnable.run()
            return
        }
        // Same double-checked lazy creation as executeIo, but the executor is stored in context
        // with a thread name ending in -CPUThreadPool.
        if (context as eg? == null) {
            synchronized(AdDispatcher::class.java) {
                if (context as eg? == null) {
                    context = eg(
                        0,
                        Int.MAX_VALUE,
                        30L,
                        TimeUnit.SECONDS,
                        SynchronousQueue(),
                        com.ss.android.socialbase.downloader.tt.t_2(
                            InstallFinishMonitor::class.java.name + "-CPUThreadPool"
                        )
                    )
                }
            }
        }
        (context as eg).execute(runnable)
    }

    /**
     * This needs the type 7 layout. The model must be a non-null AdDownloadModel and the holder's
     * monitor an InstallFinishMonitor, or the casts throw. A DownloadActionTask with 2 is queued
     * on Executors before the confirm event is reported and the dialog is dismissed.
     */
    override fun onPositive(di: DialogInterface) {
        val installFinishMonitor = (holder as MonitorHolder).monitor as InstallFinishMonitor
        val downloadModel = context as DownloadModel?
        val adDownloadModel = downloadModel as AdDownloadModel
        val packageName = adDownloadModel.packageName
        val id = adDownloadModel.id
        val eventConfig = primary as EventConfig?
        val controller = extra as DownloadController?
        Executors.execute(
            DownloadActionTask(
                installFinishMonitor,
                packageName,
                id,
                2,
                eventConfig,
                controller
            )
        )
        EventReporter.reportDialogEvent("landing_download_dialog_confirm", downloadModel, eventConfig, controller)
        di.dismiss()
    }
