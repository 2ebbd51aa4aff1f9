/*
 * Decides whether to pause by looking up the download's stored entry and passing it, with the
 * optimise type and controller, to Executors.checkPause.
 */
package app.download.pause;

import android.text.TextUtils;

import app.download.DownloadController;
import model.DownloadInfo;
import app.ads3.SystemServices;
import tasks.Executors;

public final class DefaultPauseOptimiseCheck implements PauseOptimiseCheck {
    @Override
    public final boolean shouldPause(int optimiseType, DownloadController task, DownloadInfo downloadInfo) {
        SystemServices.getInstance(null);
        // A null or empty downloadKey falls back to lookup by downloadUrl; otherwise the key is
        // used.
        if (TextUtils.isEmpty(downloadInfo.downloadKey)) {
            return Executors.checkPause(downloadInfo, SystemServices.findByUrl(downloadInfo.downloadUrl), optimiseType, task, false, null);
        } else {
            return Executors.checkPause(downloadInfo, SystemServices.findByKey(downloadInfo.downloadKey), optimiseType, task, false, null);
        }
    }
}
