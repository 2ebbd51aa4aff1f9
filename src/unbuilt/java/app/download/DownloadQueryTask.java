/*
 * Finds the stored download task that matches an ActiveCacheEntry and reconciles the entry with
 * it. doInBackground takes a string array whose first element is a package key and whose optional
 * third element is a preferred key. It first tries lookups tied to the model's filePath, then
 * falls back to DownloadCore.findTask. onPostExecute casts its argument to that same task type,
 * reports market and hijack data, and decides whether the entry keeps the found task, keeps its
 * own, gets a placeholder task or goes idle. It then updates the session and reports file_status
 * at most once per session.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import ad.AdDownloadModel;
import com.bytedance.sdk.component.ur.eg.er;
import com.bytedance.sdk.component.utils.mj;
import com.ss.android.socialbase.downloader.downloader.yb;
import core.DownloadCore;
import event.EventReporter;
import helper.DownloadHelper;
import info.DownloadInfo;
import manager.MarketInfo;
import manager.ModelManager;
import manager.SingletonLock;
import model.DownloadModel;
import model.DownloadStatusListener;
import runtime.ReportHelper;
import util.ToolUtils;

import java.io.File;
import java.util.Iterator;

/**
 * Load cached task entry.
 *
 */
public final class DownloadQueryTask extends er {

    /**
     * Entry whose downloadTask, session and listeners onPostExecute updates.
     */
    public final ActiveCacheEntry task;

    public DownloadQueryTask(ActiveCacheEntry entry) {
        this.task = entry;
    }

    @Override
    public final Object doInBackground(Object[] strings) {
        com.ss.android.socialbase.downloader.yb.h_2 cacheDownloadTask = null;

        ActiveCacheEntry entry = task;

        String[] pak = (String[])strings;
        // A null array or an empty first key ends the lookup with a null result.
        if (pak == null || (pak.length > 0 && TextUtils.isEmpty(pak[0]))) return null;

        String pts = "";
        // The third element wins over the package key when present; for example, {"pkg", "x",
        // "key2"} makes key2 the lookup key, while {"pkg"} or {"pkg", "x", ""} leaves pts empty.
        if (pak.length >= 3 && !TextUtils.isEmpty(pak[2])) {
            pts = pak[2];
        }
        
        String packageKey = pak[0];
        
        // The filePath-based lookups only run when the model has a non-empty filePath. With pts,
        // an int is looked up first and then used to fetch the task; without it, packageKey and
        // filePath are used directly.
        if (entry.config != null && !TextUtils.isEmpty(((AdDownloadModel)entry.config).filePath)) {
            if (!TextUtils.isEmpty(pts)) {
                int remarkByPackageKey = yb.er(DownloadGlobals.getContext()).t(pts, ((AdDownloadModel)entry.config).filePath);
                cacheDownloadTask = yb.er(DownloadGlobals.getContext()).tx(remarkByPackageKey);
            } else {
                cacheDownloadTask = yb.er(DownloadGlobals.getContext()).er(packageKey, ((AdDownloadModel)entry.config).filePath);
            }
        }

        // If nothing was found, or no filePath was set, DownloadCore.findTask searches by the same
        // key choice: pts if non-empty, else packageKey.
        if (cacheDownloadTask == null) {
            if (!TextUtils.isEmpty(pts)) {
                DownloadCore instance = DownloadCore.getInstance();
                Context context = DownloadGlobals.getContext();
                instance.getClass();
                return DownloadCore.findTask(context, pts);
            } else {
                DownloadCore instance = DownloadCore.getInstance();
                Context context = DownloadGlobals.getContext();
                instance.getClass();
                return DownloadCore.findTask(context, packageKey);
            }
        }
        return cacheDownloadTask;

    }

    @Override
    public final void onPostExecute(Object result) {
        ActiveCacheEntry entry;
        com.ss.android.socialbase.downloader.yb.h_2 taskInfo = (com.ss.android.socialbase.downloader.yb.h_2) result;
        super.onPostExecute(taskInfo);
        // Nothing is updated once the task is cancelled, or when the entry has no model.
        if (isCancelled()) {
            return;
        }
        entry = task;
        DownloadModel exposedConfig = entry.config;
        if (exposedConfig == null) {
            return;
        }

        try {
            MarketInfo marketInfo = ToolUtils.getMarketInfo(((AdDownloadModel)exposedConfig).packageName);

            // Lazily creates the shared ReportHelper, with a second null check inside the lock so
            // that concurrent callers build it only once.
            if (ReportHelper.sharedInstance == null) {
                synchronized (SingletonLock.class) {
                    if (ReportHelper.sharedInstance == null) {
                        ReportHelper adCache = new ReportHelper(11);
                        ReportHelper.sharedInstance = adCache;
                    }
                }
            }
            ReportHelper Eventlisteners = ReportHelper.sharedInstance;
            int appInfo_ApiHijacked = ((AdDownloadModel)task.config).apiHijackFlag;
            int activityListsize = marketInfo.activityCount;
            DownloadInfo downloadInfo = ModelManager.INSTANCE.getInfo(taskInfo);
            Eventlisteners.getClass();
            ReportHelper.reportApiHijack(appInfo_ApiHijacked, activityListsize, downloadInfo);


            boolean isInMarket = false;
            // Only market status 1 counts as in-market, which both enables adopting a found task
            // below and selects the placeholder path.
            if (marketInfo.status == 1) {
                isInMarket = true;
            }
            // A found task with a nonzero yb() is adopted when the package is in the market, or
            // when t(taskInfo) is false.
            if (taskInfo != null && taskInfo.yb() != 0 && (isInMarket || !yb.er(DownloadGlobals.getContext()).t(taskInfo))) {
                yb.er(DownloadGlobals.getContext()).le(taskInfo.yb());
                com.ss.android.socialbase.downloader.yb.h_2 downloadTask = this.task.downloadTask;
                // An entry whose current task reports cn() of -4 is cleared instead of taking the
                // found task, and the session is then updated with a null task.
                if (downloadTask != null && downloadTask.cn() == -4) {
                    this.task.downloadTask = null;
                } else {
                    this.task.downloadTask = taskInfo;
                    // replaceExisting chooses the three-argument form that passes false; the other
                    // form omits that flag.
                    if (this.task.replaceExisting) {
                        yb.er(DownloadGlobals.getContext()).t(this.task.downloadTask.yb(), this.task.installerHelper, false);
                    } else {
                        yb.er(DownloadGlobals.getContext()).t(this.task.downloadTask.yb(), this.task.installerHelper);
                    }
                }
                this.task.session.updateTaskState(this.task.downloadTask, this.task.getCacheKey(), DownloadSession.getListeners(this.task.callbacks), isInMarket);
            } else {
                // A found task for which t(taskInfo) is true is passed to the notification call
                // and drops the entry's task, so the re-registration below is skipped.
                if (taskInfo != null && yb.er(DownloadGlobals.getContext()).t(taskInfo)) {
                    com.ss.android.socialbase.downloader.notification.er.t().i(taskInfo.yb());
                    this.task.downloadTask = null;
                }
                if (this.task.downloadTask != null) {
                    yb.er(DownloadGlobals.getContext()).le(this.task.downloadTask.yb());
                    if (this.task.replaceExisting) {
                        yb.er(ActiveCacheEntry.contextOf(this.task)).t(this.task.downloadTask.yb(), this.task.installerHelper, false);
                    } else {
                        yb.er(ActiveCacheEntry.contextOf(this.task)).t(this.task.downloadTask.yb(), this.task.installerHelper);
                    }
                }
                // In-market packages get a fresh task built from downloadUrl and marked with
                // eg(-3) before the session is updated. Otherwise every listener is told onIdle
                // and the entry's task is cleared.
                if (isInMarket) {
                    this.task.downloadTask = new com.ss.android.socialbase.downloader.yb.h_2.t_2(((AdDownloadModel)this.task.config).downloadUrl).t();
                    this.task.downloadTask.eg(-3);
                    this.task.session.updateTaskState(this.task.downloadTask, this.task.getCacheKey(), DownloadSession.getListeners(this.task.callbacks), isInMarket);
                } else {
                    Iterator<DownloadStatusListener> iterator = DownloadSession.getListeners(this.task.callbacks).iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onIdle();
                    }
                    this.task.downloadTask = null;
                }
            }

            DownloadSession session = this.task.session;
            com.ss.android.socialbase.downloader.yb.h_2 currentTask = this.task.downloadTask;
            // file_status is reported once per session: 1 when the current task's tt() path names
            // an existing file, otherwise 2, including when there is no task. The flag set
            // afterwards blocks any repeat.
            if (DownloadHelper.shouldReportFileStatus(session.record.config) && !session.fileStatusReported) {
                int fileStatus;
                String path;
                // 1: the downloaded file exists, 2: it is missing
                if (currentTask != null && !TextUtils.isEmpty(path = currentTask.tt()) && new File(path).exists()) {
                    fileStatus = 1;
                } else {
                    fileStatus = 2;
                }
                EventReporter.reportStatus(null, "file_status", null, fileStatus, 0, session.record);
                session.fileStatusReported = true;
                return;
            }
        } catch (Exception exp) {
            // Any exception in the reconciliation is passed to mj.t and not rethrown, so a partial
            // update can remain.
            mj.t(exp);
        }
    }
}
