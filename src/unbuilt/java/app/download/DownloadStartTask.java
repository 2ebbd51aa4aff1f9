/*
 * Starts a download for an ActiveCacheEntry. Type 0 defers entirely to the entry's startTask. Any
 * other type tells listeners onDownloadStart, resolves a save path and builds an InstallConfig
 * from the session record's AdDownloadModel and settings. It then enqueues that config with
 * DownloadCore and stores a DownloadInfo for the returned id. Next it walks the ah_plans list to
 * see whether an install prompt can show now, otherwise shows a start toast. Finally it either
 * hands the result to the session or, when no nonzero id was obtained, sends a failure message and
 * reports download_failed.
 */
package app.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import ad.AdDownloadModel;
import callback.ErrorCallback;
import com.bytedance.sdk.component.utils.mj;
import com.ss.android.socialbase.downloader.downloader.yb;
import com.ss.android.socialbase.downloader.yb.gs;
import core.DownloadCore;
import app.installer.InstallConfig;
import core.InstallPlanHelper;
import core.PlanCallback;
import event.EventReporter;
import helper.DownloadHelper;
import helper.PlanChecker;
import hook.DownloadHook;
import info.DownloadInfo;
import manager.DownloadRecord;
import manager.ModelManager;
import model.DownloadModel;
import model.DownloadStatusListener;
import runtime.ReportHelper;
import space.DiskSpaceHandler;
import util.PermissionUtils;
import util.ToolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadStartTask implements ErrorCallback, DownloadStartCallback {

    public final int type;
    public final ActiveCacheEntry task;
    /**
     * Whether the start came from a click; it is passed to startTask for type 0 and decides
     * whether a DelayedClickStart is created.
     */
    public final boolean clickStart;

    public DownloadStartTask(ActiveCacheEntry entry, boolean clickStart, int type) {
        this.type = type;
        this.task = entry;
        this.clickStart = clickStart;
    }

    @Override
    public void onError(String errorMessage) {
        JSONObject appSettings = DownloadGlobals.settingsCache;
    }

    @Override
    public final void run() {
        boolean _click = clickStart;
        ActiveCacheEntry _entry = task;

        switch (type) {
            case 0:
                JSONObject settingsObject = DownloadGlobals.settingsCache;
                _entry.startTask(_click);
                break;
            default:
                // A cancelled entry returns before any listener is notified or any download is
                // created.
                if (((AtomicBoolean) _entry.state.cancelled).get()) {
                    return;
                }
                Iterator<DownloadStatusListener> it = DownloadSession.getListeners(_entry.callbacks).iterator();
                while (it.hasNext()) {
                    it.next().onDownloadStart(_entry.config, _entry.getDownloadParams());
                }
                // Stays 0 unless enqueue runs. A null context or an empty packageKey therefore
                // leads to the failure branch below.
                int downloadId = 0;
                Context context = DownloadGlobals.getContext();
                DownloadSession _session = _entry.session;
                if (context == null) {
                    _session.getClass();
                } else {
                    DownloadModel config = _session.record.config;
                    AdDownloadModel configImpl = (AdDownloadModel) config;
                    Map extraMap = configImpl.extraParams;

                    List<gs> appflowlogParams = new ArrayList<>();
                    // The click id is sent only when enable_send_click_id_in_apk reads 1 and
                    // logExtra is non-empty. For example, a logExtra of {"clickid":"abc"} adds the
                    // pair clickid=abc, while malformed JSON logs a warning and adds nothing.
                    int enableClickId = DownloadGlobals.getSettings().optInt("enable_send_click_id_in_apk", 1);
                    if (enableClickId == 1 && !TextUtils.isEmpty(((AdDownloadModel) _session.record.config).logExtra)) {
                        String logExtra = ((AdDownloadModel) _session.record.config).logExtra;
                        gs param = null;
                        try {
                            if (!TextUtils.isEmpty(logExtra)) {
                                String clickId = (new JSONObject(logExtra)).optString("clickid");
                                param = new gs("clickid", clickId);
                            }
                        } catch (JSONException e) {
                            DownloadGlobals.getLogger().warn(e, "parseLogExtra Error");
                        }
                        if (param != null) {
                            appflowlogParams.add(param);
                        }
                    }
                    // Every non-null extra parameter is appended after the click id. Keys and
                    // values are cast to String, so other types throw a ClassCastException.
                    if (extraMap != null) {
                        Set<Map.Entry> entrySet = extraMap.entrySet();
                        for (Map.Entry entry : entrySet) {
                            if (entry != null) {
                                appflowlogParams.add(new gs((String) entry.getKey(), (String) entry.getValue()));
                            }
                        }
                    }

                    long taskRecordId = ((AdDownloadModel) _session.record.config).id;
                    String extra = String.valueOf(taskRecordId);

                    AdDownloadModel config2 = (AdDownloadModel) _session.record.config;
                    String notificationJumpUrl = config2.notificationJumpUrl;
                    boolean showToast = config2.showToast;
                    int business = config2.businessType;
                    String type = String.valueOf(business);
                    // The listeners string carries the record id as text, the jump URL only when
                    // non-empty, the show_toast flag and the business type as a string. A
                    // JSONException leaves whatever was already put.
                    JSONObject listeners = new JSONObject();
                    try {
                        listeners.put("extra", extra);
                        if (!TextUtils.isEmpty(notificationJumpUrl)) {
                            listeners.put("notification_jump_url", notificationJumpUrl);
                        }
                        listeners.put("show_toast", showToast);
                        listeners.put("business_type", type);
                    } catch (JSONException e) {
                        mj.t(e);
                    }

                    String listenersStr = listeners.toString();

                    JSONObject extraJson = null;
                    DownloadModel config4 = _session.record.config;
                    if (config4 != null) {
                        AdDownloadModel impl = (AdDownloadModel) config4;
                        // Ad models merge the global settings with their own downloadSettings.
                        // Other models use their own settings as is, and a null model leaves
                        // extraJson null.
                        if (impl.isAd) {
                            extraJson = EventReporter.mergeJson(DownloadGlobals.getSettings(), impl.downloadSettings);
                        } else {
                            extraJson = impl.downloadSettings;
                        }
                    }

                    com.ss.android.socialbase.downloader.u.t_2 originalDownloadConfig = com.ss.android.socialbase.downloader.u.t_2.t(extraJson);

                    JSONObject newExtra = null;
                    DownloadModel config3 = _session.record.config;
                    if (config3 != null) {
                        AdDownloadModel configImpl1 = (AdDownloadModel) config3;
                        if (configImpl1.isAd) {
                            newExtra = EventReporter.mergeJson(DownloadGlobals.getSettings(), configImpl1.downloadSettings);
                        } else {
                            newExtra = configImpl1.downloadSettings;
                        }
                    }

                    // Without ah plans, a copy gets an empty ah_plans array so that the plan loop
                    // later finds nothing. Copying keeps a non-ad model's own downloadSettings
                    // object from being changed.
                    if (!_session.record.owner.enableAhPlans()) {
                        JSONObject extra2 = new JSONObject();
                        EventReporter.copyJson(newExtra, extra2);
                        ToolUtils.putSafely(extra2, "ah_plans", new JSONArray());
                        newExtra = extra2;
                    }

                    DownloadModel config5 = _session.record.config;
                    AdDownloadModel cImp = (AdDownloadModel) config5;
                    boolean retry = cImp.isAd;
                    int thisDownloadMaxRetry = cImp.maxRetries;
                    // Ads and business type 2 are forced to 4 retries; other models keep their own
                    // maxRetries.
                    if (retry || (config5 != null && ((AdDownloadModel) config5).businessType == 2)) {
                        thisDownloadMaxRetry = 4;
                    }

                    String channel = null;

                    // Resolves the save directory into channel. A non-empty model filePath wins
                    // outright. Otherwise an earlier task for the same downloadUrl can keep its
                    // path, and failing that a default path is fetched and then possibly
                    // overridden by external_storage_permission_path_type.
                    savePathResolved:
                    {
                        if (!TextUtils.isEmpty(((AdDownloadModel) _session.record.config).filePath)) {
                            channel = ((AdDownloadModel) _session.record.config).filePath;
                        } else {
                            DownloadCore instance = DownloadCore.getInstance();
                            Context context2 = DownloadGlobals.getContext();
                            String pkgName = ((AdDownloadModel) _session.record.config).downloadUrl;
                            instance.getClass();
                            com.ss.android.socialbase.downloader.yb.h_2 oldTask = DownloadCore.findTask(context2, pkgName);

                            boolean hasStoragePermission = false;
                            // Apps below the Android 13 target need WRITE_EXTERNAL_STORAGE. Newer
                            // targets count any one of the three READ_MEDIA permissions.
                            if (!ToolUtils.targetsAndroid13()) {
                                hasStoragePermission = PermissionUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                            } else if (PermissionUtils.hasPermission("android.permission.READ_MEDIA_IMAGES") || PermissionUtils.hasPermission("android.permission.READ_MEDIA_AUDIO") || PermissionUtils.hasPermission("android.permission.READ_MEDIA_VIDEO")) {
                                hasStoragePermission = true;
                            }

                            String defaultSavePath = DownloadSession.getTempDir();

                            if (oldTask != null && !TextUtils.isEmpty(oldTask.le())) {
                                String tempPath = oldTask.le();
                                channel = tempPath;
                                // The old path is reused when storage permission is held, when it
                                // lies under the data directory, or when it lies under the temp
                                // directory. Otherwise er is called on the old task's id and a new
                                // path is chosen.
                                if (hasStoragePermission || tempPath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                                    break savePathResolved;
                                }
                                try {
                                    if (!TextUtils.isEmpty(defaultSavePath) && tempPath.startsWith(defaultSavePath)) {
                                        break savePathResolved;
                                    }
                                } catch (Exception e) {
                                    mj.t(e);
                                }
                                yb.er(com.ss.android.socialbase.downloader.downloader.h_2.vz()).er(oldTask.yb());
                            }

                            JSONObject extra3 = new JSONObject();
                            try {
                                extra3.putOpt("ttdownloader_code", hasStoragePermission ? 1 : 2);
                            } catch (JSONException e) {
                                mj.t(e);
                            }

                            EventReporter.reportLabel("label_external_permission", extra3, _session.record);

                            channel = null;
                            try {
                                channel = com.ss.android.socialbase.downloader.g.i.gs();
                            } catch (Exception e) {
                                // ignore
                            }

                            int externalStoragePermissionPathType = originalDownloadConfig.t("external_storage_permission_path_type", 0);

                            // Path type 4 always uses the app files directory and 2 uses it only
                            // without storage permission. Type 3 always uses the temp directory
                            // and 1 uses it only without permission. Type 0, or 2 with permission,
                            // keeps the fetched path.
                            if (externalStoragePermissionPathType != 0) {
                                if (externalStoragePermissionPathType == 4 || (!hasStoragePermission && externalStoragePermissionPathType == 2)) {
                                    File filesDir = DownloadGlobals.getContext().getFilesDir();
                                    if (!filesDir.exists()) {
                                        filesDir.mkdirs();
                                    }
                                    if (filesDir != null && filesDir.exists()) {
                                        channel = filesDir.getAbsolutePath();
                                    }
                                } else if (externalStoragePermissionPathType == 3 || (!hasStoragePermission && externalStoragePermissionPathType == 1)) {
                                    if (!TextUtils.isEmpty(defaultSavePath)) {
                                        channel = defaultSavePath;
                                    }
                                }
                            }
                        }
                    }

                    // The id comes from the download URL together with the resolved directory. An
                    // existing task with that id and business type 3 gets e(true) before the new
                    // config is built.
                    int myDownloadId = com.ss.android.socialbase.downloader.downloader.h_2.t(((AdDownloadModel) _session.record.config).downloadUrl, channel);

                    com.ss.android.socialbase.downloader.yb.h_2 oldTask = yb.er(DownloadGlobals.getContext()).tx(myDownloadId);
                    if (oldTask != null && 3 == ((AdDownloadModel) _session.record.config).businessType) {
                        oldTask.e(true);
                    }

                    InstallConfig installConfig = new InstallConfig(context, ((AdDownloadModel) _session.record.config).downloadUrl);
                    installConfig.interceptor = ((AdDownloadModel) _session.record.config).interceptor;
                    installConfig.fileName = ((AdDownloadModel) _session.record.config).fileName;
                    installConfig.listeners = listenersStr;
                    installConfig.installFlowSteps = appflowlogParams;
                    installConfig.allowUnknownSource = ((AdDownloadModel) _session.record.config).allowUnknownSource;
                    installConfig.silentRetry = ((AdDownloadModel) _session.record.config).silentRetry;
                    installConfig.targetPackageName = ((AdDownloadModel) _session.record.config).targetPackageName;
                    installConfig.channel = channel;
                    installConfig.installerPackage = ((AdDownloadModel) _session.record.config).installerPackage;
                    installConfig.title = ((AdDownloadModel) _session.record.config).title;
                    installConfig.callbackTag = ((AdDownloadModel) _session.record.config).callbackTag;
                    installConfig.timeoutMillis = ((AdDownloadModel) _session.record.config).timeoutMillis;
                    installConfig.installerHelper = _entry.installerHelper;
                    // Background install turns on if either the model asks for it or
                    // need_independent_process reads 1.
                    installConfig.backgroundInstall = ((AdDownloadModel) _session.record.config).backgroundInstall || originalDownloadConfig.t("need_independent_process", 0) == 1;
                    installConfig.downloadEntity = ((AdDownloadModel) _session.record.config).downloadEntity;
                    installConfig.fromUserAction = ((AdDownloadModel) _session.record.config).fromUserAction;
                    installConfig.packageName = ((AdDownloadModel) _session.record.config).packageName;
                    installConfig.timeoutSeconds = 1000;
                    installConfig.errorCode = 100;
                    installConfig.extraJson = newExtra;
                    installConfig.cleanUpOnFail = true;
                    installConfig.cancelled = true;
                    installConfig.retryCount = originalDownloadConfig.t("retry_count", 5);
                    installConfig.backupUrlRetryCount = originalDownloadConfig.t("backup_url_retry_count", 0);
                    installConfig.cancelled = true;
                    installConfig.needHeadConnection = originalDownloadConfig.t("need_head_connection", 0) == 1;
                    installConfig.needHttpsToHttpRetry = originalDownloadConfig.t("need_https_to_http_retry", 0) == 1;
                    installConfig.needChunkDowngradeRetry = originalDownloadConfig.t("need_chunk_downgrade_retry", 1) == 1;
                    installConfig.needRetryDelay = originalDownloadConfig.t("need_retry_delay", 0) == 1;
                    installConfig.retryDelayTimeArray = originalDownloadConfig.h("retry_delay_time_array");
                    installConfig.needReuseRunnable = originalDownloadConfig.t("need_reuse_runnable", 0) == 1;
                    installConfig.maxRetries = thisDownloadMaxRetry;
                    installConfig.notifyOnSuccess = ((AdDownloadModel) _session.record.config).notifyOnSuccess;
                    installConfig.showDialog = ((AdDownloadModel) _session.record.config).showDialog;

                    if (!TextUtils.isEmpty(((AdDownloadModel) _session.record.config).mimeType)) {
                        installConfig.mimeTypeApk = ((AdDownloadModel) _session.record.config).mimeType;
                    } else {
                        // Without a model mime type, the standard APK mime type is used.
                        installConfig.mimeTypeApk = "application/vnd.android.package-archive";
                    }

                    // notification_opt_2 set to 1 overrides the values just copied from the model.
                    if (originalDownloadConfig.t("notification_opt_2", 0) == 1) {
                        installConfig.allowUnknownSource = false;
                        installConfig.fromUserAction = true;
                    }

                    DiskSpaceHandler installHandler = null;

                    // The handler's downloadId is filled in after enqueueing, and stays 0 when
                    // nothing was enqueued.
                    if (originalDownloadConfig.t("clear_space_use_disk_handler", 0) == 1) {
                        installHandler = new DiskSpaceHandler();
                        installConfig.installHandler = installHandler;
                    }

                    DownloadModel originalConfig = _session.record.config;

                    if (originalConfig instanceof AdDownloadModel && !TextUtils.isEmpty(((AdDownloadModel) originalConfig).filePathOverride)) {
                        installConfig.filePathOverride = ((AdDownloadModel) _session.record.config).filePathOverride;
                    }

                    DownloadRecord downloadRecord = _session.record;

                    DownloadModel config77 = downloadRecord.config;
                    // Chooses the longer fallback toast text, which needs a package name, a
                    // download URL and an owner that enables the manage page.
                    boolean isSetAppName = (config77 != null) && !TextUtils.isEmpty(((AdDownloadModel) config77).packageName) && !TextUtils.isEmpty(((AdDownloadModel) _session.record.config).downloadUrl) && downloadRecord.owner.enableManagePage();

                    String pak = installConfig.packageKey;
                    // Nothing is enqueued when the config has no packageKey or no context, and
                    // downloadId then stays 0.
                    if (!(TextUtils.isEmpty(pak) || installConfig.getContext() == null)) {
                        // Falls back to 4 if determineDownloadStatus throws. A result of 0 adds
                        // DownloadHook(2), and notifyOnSuccess being false adds DownloadHook(0).
                        int retryInterval = 4;
                        try {
                            retryInterval = DownloadHelper.determineDownloadStatus(installConfig, pak);
                        } catch (Throwable e) {
                            DownloadGlobals.getLogger().warn(e, "redirectSavePathIfPossible");
                        }
                        installConfig.retryInterval = retryInterval;

                        final int finalRetryInterval = retryInterval;

                        if (finalRetryInterval == 0) {
                            installConfig.addListener(new DownloadHook(2));
                        }
                        if (!installConfig.notifyOnSuccess) {
                            installConfig.addListener(new DownloadHook(0));
                        }

                        // Actually let it download.
                        int start_result_id = DownloadCore.getInstance().enqueue(installConfig);
                        downloadId = start_result_id;

                        DownloadInfo downloadInfo = new DownloadInfo(downloadRecord.config, downloadRecord.eventConfig, downloadRecord.owner, start_result_id);

                        // 记录下载开始时该包是否已安装
                        int eventOpt = com.ss.android.socialbase.downloader.u.t_2.t(start_result_id).t("download_event_opt", 1);
                        // The installed check runs only when download_event_opt is above 1.
                        // getPackageInfo throws when the package is absent, and that throw is
                        // swallowed, leaving packageInstalled unchanged.
                        if(eventOpt > 1){
                            try {
                                String packageName = ((AdDownloadModel) downloadRecord.config).packageName;
                                if (!TextUtils.isEmpty(packageName)) {
                                    PackageManager pm = DownloadGlobals.getContext().getPackageManager();
                                    PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                                    downloadInfo.packageInstalled = packageInfo != null;
                                }
                            }catch (Throwable ignore){

                            }
                        }

                        ModelManager.INSTANCE.putInfo(downloadInfo);
                        downloadInfo.downloadId = start_result_id;
                        // Marks the start time now and resets finishTime to 0 for this run.
                        downloadInfo.startTime = System.currentTimeMillis();
                        downloadInfo.finishTime = 0L;

                        boolean on_start_show_install_dialog_quick = false; // 是否可以现在可以唤起弹窗

                        com.ss.android.socialbase.downloader.u.t_2 dc = com.ss.android.socialbase.downloader.u.t_2.t(installConfig.extraJson);

                        JSONArray _ah_plans = dc.gs("ah_plans");

                        // Scans ah_plans in order. Null entries are skipped, and any type other
                        // than plan_c must pass PlanChecker.isEnabled. plan_a, b, e, f and g end
                        // the scan when their check returns code 0. plan_d and plan_h end it
                        // unconditionally. plan_c is remembered and the scan continues, so the
                        // last plan_c reached wins. For example, [plan_c, plan_a passing] keeps
                        // plan_c and stops at plan_a, while [plan_d, plan_c] stops at plan_d with
                        // no plan_c.
                        if (_ah_plans != null && _ah_plans.length() != 0) {
                            JSONObject plan_c_option = null;

                            planLoop:
                            for (int i = 0, l = _ah_plans.length(); i < l; i++) {

                                JSONObject _planObj = _ah_plans.optJSONObject(i);
                                if (_planObj == null) {
                                    continue;
                                }

                                String planType = _planObj.optString("type");

                                if (!"plan_c".equals(planType) && !PlanChecker.isEnabled(_planObj)) {
                                    continue;
                                }

                                switch (planType) {
                                    case "plan_a":
                                    case "plan_b":
                                    case "plan_e":
                                    case "plan_f":
                                        if (InstallPlanHelper.checkPlan(_planObj, dc).code == 0) {
                                            break planLoop;
                                        }
                                        break;

                                    case "plan_h":
                                    case "plan_d": {
                                        // Setting i to l makes the loop condition fail after the
                                        // increment, so the scan ends here.
                                        i = l;
                                        continue;
                                    }

                                    case "plan_c": {
                                        plan_c_option = _planObj;
                                        continue;
                                    }

                                    case "plan_g": {
                                        if (InstallPlanHelper.checkPlanG(_planObj, dc).code == 0) {
                                            break planLoop;
                                        }
                                        break;
                                    }

                                default:
                                    break;

                                }
                            }
                            // 只有 c 方案才执行 在下载启动时唤起
                            if (plan_c_option != null && plan_c_option.optInt("show_unknown_source_on_startup") == 1) {
                                // A true return means the prompt is showing, which suppresses the
                                // start toast below.
                                on_start_show_install_dialog_quick = InstallPlanHelper.showUnknownSourceOnStartup(com.ss.android.socialbase.downloader.downloader.h_2.vz(), null, plan_c_option, start_result_id, new PlanCallback());
                            }
                        }

                        // 点击开始，安装弹窗当前不唤起，则显示 toast文案
                        if (!on_start_show_install_dialog_quick && ((AdDownloadModel) downloadRecord.config).showToast) {
                            String return_download_start_toast_text = ((AdDownloadModel) downloadRecord.config).startToastText;
                            if (TextUtils.isEmpty(return_download_start_toast_text)) {
                                return_download_start_toast_text = dc.h("download_start_toast_text");
                            }
                            if (TextUtils.isEmpty(return_download_start_toast_text)) {
                                if(isSetAppName){
                                    return_download_start_toast_text = "已开始下载，可在\"我的\"里查看管理";
                                }else {
                                    return_download_start_toast_text = "已开始下载";
                                }

                            }
                            DownloadGlobals.getNotifier().showToast(2, installConfig.getContext(), downloadRecord.config, return_download_start_toast_text, null, 0);
                        }

                    }
                    if (installHandler != null) {
                        installHandler.downloadId = downloadId;
                    }
                }

                JSONObject appSettings = DownloadGlobals.settingsCache;
                // On success, an entry that already holds a downloadTask has it handled by the
                // session unless the fix_click_start check is true. Otherwise a click start
                // creates one DelayedClickStart, only if none is pending.
                if (downloadId != 0) {
                    if (_entry.downloadTask != null && !com.ss.android.socialbase.downloader.u.t_2.h().t("fix_click_start")) {
                        _session.handleExistingTask(_entry.downloadTask, false);
                    } else if (_click && _session.delayedStart == null) {
                        _session.delayedStart = new DelayedClickStart(_session);
                    }
                } else {

                    // On failure, a task for the URL marked eg(-1) is sent to the entry handler as
                    // message 3. download_failed is then reported against the record found by the
                    // entry's downloadId.
                    com.ss.android.socialbase.downloader.yb.h_2 failedDownloadInfo = new com.ss.android.socialbase.downloader.yb.h_2.t_2(((AdDownloadModel) _entry.config).downloadUrl).t();
                    failedDownloadInfo.eg(-1);

                    Message failMessage = Message.obtain();
                    failMessage.what = 3;
                    failMessage.obj = failedDownloadInfo;
                    _entry.handler.sendMessage(failMessage);
                    long _server_download_time_with_result = _entry.downloadId;
                    com.ss.android.socialbase.downloader.gs.t_2 baseException = new com.ss.android.socialbase.downloader.gs.t_2(2, "start download failed, id=" + downloadId);

                    DownloadRecord downloadRecord = ModelManager.INSTANCE.getRecord(_server_download_time_with_result);

                    JSONObject extra = new JSONObject();
                    try {
                        extra.putOpt("download_time", 0);
                        extra.putOpt("fail_status", baseException.t());
                        extra.putOpt("fail_msg", baseException.er());
                    } catch (JSONException e) {
                        mj.t(e);
                    }

                    // 下载失败, 开始下载耗时，返回的结果，发生的状态码和 exception msg
                    EventReporter.reportEvent(null, "download_failed", extra, downloadRecord);

                    ReportHelper.reportAndThrow("beginDown");
                }

                boolean isForbidAction;

                com.ss.android.socialbase.downloader.yb.h_2 _download_task = _entry.downloadTask;
                // Runs after both branches. When the entry has no task, or its task reports cn()
                // of 0, and the owner's download mode is 1, the entry is asked to handle the
                // install prompt.
                if ((_download_task == null || _download_task.cn() == 0) && _session.record.owner.getDownloadMode() == 1) {
                    isForbidAction = true;
                } else {
                    isForbidAction = false;
                }
                if (isForbidAction) {
                    JSONObject settingsJSON = DownloadGlobals.settingsCache;
                    _entry.handleInstallPrompt();
                }
        }
    }
}
