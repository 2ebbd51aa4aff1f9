/*
 * Handles the delete choice on the apk-size prompt: it clears PauseOptimiseReporter.apkSizeCancel,
 * reports the action delete with the stored byte counts, then hands off to the stored
 * DeleteListener.
 */
package app.download.pause;

import app.download.DeleteListener;
import model.DownloadInfo;

public final class ApkSizeDeleteCallback implements dialog.DeleteCallback {
    public final PauseOptimiseReporter reporter;
    public final int currentBytes;
    public final int totalBytes;
    public final DownloadInfo downloadInfo;
    public final DeleteListener deleteListener;

    public ApkSizeDeleteCallback(PauseOptimiseReporter reporter, int currentBytes, int totalBytes, DownloadInfo downloadInfo, DeleteListener deleteListener) {
        this.reporter = reporter;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.downloadInfo = downloadInfo;
        this.deleteListener = deleteListener;
    }

    @Override
    public void delete() {
        PauseOptimiseReporter.apkSizeCancel = null;
        DownloadInfo downloadInfo = this.downloadInfo;
        PauseOptimiseReporter.reportApkSizeOptimise(this.reporter, this.currentBytes, this.totalBytes, downloadInfo, "delete");
        // The listener runs last, so the report is already sent even if deletion throws, and it
        // carries the byte counts from construction time.
        this.deleteListener.delete();
    }
}
