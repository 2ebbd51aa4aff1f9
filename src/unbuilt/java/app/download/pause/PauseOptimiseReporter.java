/*
 * Builds and sends pause_cancel_optimise events for the percent and apk-size cancel prompts. It
 * also keeps four static slots for their pending cancel and delete callbacks, which those
 * callbacks reset to null when they run.
 */
package app.download.pause;

import com.bytedance.sdk.component.utils.mj;

import model.DownloadInfo;
import tracking.AdManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class PauseOptimiseReporter {
    /**
     * Shared across all downloads; both PercentCancelCallback and PercentDeleteCallback reset this
     * slot.
     */
    public static PercentCancelCallback percentCancel;
    public static ApkSizeCancelCallback apkSizeCancel;
    public static PercentDeleteCallback percentDelete;
    public static ApkSizeDeleteCallback apkSizeDelete;
    public final int mode;
    public PauseOptimiseReporter(int mode) {
        this.mode = mode;
    }

    public static void reportPercentOptimise(PauseOptimiseReporter reporter, int percent, int currentBytes, int totalBytes, DownloadInfo downloadInfo, String action) {
        // Dereferences reporter only so that a null reporter throws NullPointerException; mode is
        // not part of the event.
        reporter.getClass();
        JSONObject event = new JSONObject();
        try {
            event.putOpt("pause_optimise_type", "download_percent_cancel");
            event.putOpt("pause_optimise_action", action);
            event.putOpt("download_percent", Integer.valueOf(percent));
            event.putOpt("download_current_bytes", Integer.valueOf(currentBytes));
            event.putOpt("download_total_bytes", Integer.valueOf(totalBytes));
        } catch (JSONException e) {
            // A failed put is passed to mj.t, and the event is still sent with the keys added so
            // far.
            mj.t(e);
        }
        AdManager.sendEvent("pause_cancel_optimise", event, downloadInfo);
    }
    public static void reportApkSizeOptimise(PauseOptimiseReporter reporter, int currentBytes, int totalBytes, DownloadInfo downloadInfo, String action) {
        reporter.getClass();
        JSONObject event = new JSONObject();
        try {
            // Same event as the percent report, minus the download_percent key.
            event.putOpt("pause_optimise_type", "apk_size_cancel");
            event.putOpt("pause_optimise_action", action);
            event.putOpt("download_current_bytes", Integer.valueOf(currentBytes));
            event.putOpt("download_total_bytes", Integer.valueOf(totalBytes));
        } catch (JSONException e) {
            mj.t(e);
        }
        AdManager.sendEvent("pause_cancel_optimise", event, downloadInfo);
    }
}
