/*
 * Handles the answer to the download-percent cancel prompt. Each outcome clears
 * PauseOptimiseReporter.percentCancel and reports the action with the percent and byte counts
 * captured at construction. Cancel then pauses the download through the stored controller, while
 * confirm does nothing more.
 */
package app.download.pause;

import model.DownloadInfo;
import app.download.DownloadController;

public final class PercentCancelCallback implements dialog.DialogCallback {
    public final PauseOptimiseReporter reporter;
    public final int percent;
    public final int currentBytes;
    public final int totalBytes;
    public final DownloadInfo downloadInfo;
    public final DownloadController controller;

    public PercentCancelCallback(PauseOptimiseReporter reporter, int percent, int currentBytes, int totalBytes, DownloadInfo downloadInfo, DownloadController controller) {
        this.reporter = reporter;
        this.percent = percent;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.downloadInfo = downloadInfo;
        this.controller = controller;
    }

    @Override
    public final void onCancel() {
        // The slot is cleared first, so it no longer refers to this callback even if reporting or
        // pausing throws.
        PauseOptimiseReporter.percentCancel = null;
        int total = this.totalBytes;
        DownloadInfo downloadInfo = this.downloadInfo;
        PauseOptimiseReporter.reportPercentOptimise(this.reporter, this.percent, this.currentBytes, total, downloadInfo, "cancel");
        // Runs after the report, on the same DownloadInfo the report named.
        this.controller.pause(downloadInfo);
    }

    @Override
    public final void onConfirm() {
        PauseOptimiseReporter.percentCancel = null;
        DownloadInfo downloadInfo = this.downloadInfo;
        PauseOptimiseReporter.reportPercentOptimise(this.reporter, this.percent, this.currentBytes, this.totalBytes, downloadInfo, "confirm");
    }
}
