/*
 * Handles the delete choice on the download-percent prompt: it clears
 * PauseOptimiseReporter.percentCancel, reports the action delete with the captured percent and
 * byte counts, then calls the stored DeleteListener.
 */
package app.download.pause;

import model.DownloadInfo;
import app.download.DeleteListener;

public final class PercentDeleteCallback implements dialog.DeleteCallback {
    public final PauseOptimiseReporter reporter;
    public final int percent;
    public final int currentBytes;
    public final int totalBytes;
    public final DownloadInfo downloadInfo;
    public final DeleteListener deleteListener;

    public PercentDeleteCallback(PauseOptimiseReporter reporter, int percent, int currentBytes, int totalBytes, DownloadInfo downloadInfo, DeleteListener deleteListener) {
        this.reporter = reporter;
        this.percent = percent;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.downloadInfo = downloadInfo;
        this.deleteListener = deleteListener;
    }

    @Override
    public void delete() {
        PauseOptimiseReporter.percentCancel = null;
        DownloadInfo downloadInfo = this.downloadInfo;
        PauseOptimiseReporter.reportPercentOptimise(this.reporter, this.percent, this.currentBytes, this.totalBytes, downloadInfo, "delete");
        // The listener runs last, so the delete report is already sent even if deletion throws.
        this.deleteListener.delete();
    }
}
