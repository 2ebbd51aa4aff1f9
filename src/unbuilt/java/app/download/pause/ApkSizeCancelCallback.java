/*
 * Handles the answer to the apk-size cancel prompt. Each outcome first clears the shared
 * PauseOptimiseReporter.apkSizeCancel slot, then sends a pause_cancel_optimise report using the
 * byte counts captured at construction. Only the cancel path goes on to pause the download through
 * the stored controller.
 */
package app.download.pause;

import app.download.DownloadController;
import model.DownloadInfo;

public final class ApkSizeCancelCallback implements dialog.DialogCallback {
    public final PauseOptimiseReporter reporter;
    public final int currentBytes;
    public final int totalBytes;
    public final DownloadInfo downloadInfo;
    public final DownloadController controller;

    public ApkSizeCancelCallback(PauseOptimiseReporter reporter, int currentBytes, int totalBytes, DownloadInfo downloadInfo, DownloadController controller) {
        this.reporter = reporter;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.downloadInfo = downloadInfo;
        this.controller = controller;
    }

    @Override
    public final void onCancel() {
        // The slot is cleared first, so it no longer points at this answered callback even if
        // reporting or pausing throws.
        PauseOptimiseReporter.apkSizeCancel = null;
        int total = this.totalBytes;
        DownloadInfo downloadInfo = this.downloadInfo;
        PauseOptimiseReporter.reportApkSizeOptimise(this.reporter, this.currentBytes, total, downloadInfo, "cancel");
        // The pause runs after the report is sent and uses the same DownloadInfo the report named.
        this.controller.pause(downloadInfo);
    }

    @Override
    public final void onConfirm() {
        PauseOptimiseReporter.apkSizeCancel = null;
        DownloadInfo downloadInfo = this.downloadInfo;
        PauseOptimiseReporter.reportApkSizeOptimise(this.reporter, this.currentBytes, this.totalBytes, downloadInfo, "confirm");
    }
}
