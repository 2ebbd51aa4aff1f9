/*
 * Handles the answer to a prompt raised by PauseOptimiseChecker: type 0 is the download-percent
 * prompt and any other type is the apk-size prompt. Both outcomes clear the matching static
 * pending slot in PauseOptimiseChecker and send a pause_optimise event that names the prompt type
 * and the action. Only onCancel then pauses the download through the stored controller; onConfirm
 * makes no controller call.
 */
package app.download.pause;

import com.bytedance.sdk.component.utils.mj;

import model.DownloadInfo;
import app.download.DownloadController;
import tracking.AdManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class PauseOptimiseCallback implements dialog.DialogCallback {
    public final int type;
    public final DownloadInfo downloadInfo;
    public final DownloadController controller;

    public PauseOptimiseCallback(int type, DownloadController controller, DownloadInfo downloadInfo) {
        this.type = type;
        this.downloadInfo = downloadInfo;
        this.controller = controller;
    }

    @Override
    public final void onCancel() {
        // Type 0 selects the percent branch; every other value, including the 1 the checker
        // passes, takes the apk-size branch.
        switch (this.type) {
            case 0 -> {
                PauseOptimiseChecker.percentPending = null;
                JSONObject event = new JSONObject();
                try {
                    event.putOpt("pause_optimise_type", "download_percent");
                    event.putOpt("pause_optimise_action", "cancel");
                } catch (JSONException e) {
                    // If an option cannot be added, the exception goes to mj.t and the event is
                    // still sent with whatever keys were set.
                    mj.t(e);
                }
                DownloadInfo info = this.downloadInfo;
                AdManager.sendEvent("pause_optimise", event, info);
                // The pause follows the event, so the event is recorded even if pausing fails.
                this.controller.pause(info);
            }
            default -> {
                PauseOptimiseChecker.apkSizePending = null;
                JSONObject event = new JSONObject();
                try {
                    event.putOpt("pause_optimise_type", "apk_size");
                    event.putOpt("pause_optimise_action", "cancel");
                } catch (JSONException e) {
                    mj.t(e);
                }
                DownloadInfo info = this.downloadInfo;
                AdManager.sendEvent("pause_optimise", event, info);
                this.controller.pause(info);
            }
        }
    }

    @Override
    public final void onConfirm() {
        switch (this.type) {
            case 0 -> {
                PauseOptimiseChecker.percentPending = null;
                JSONObject event = new JSONObject();
                try {
                    event.putOpt("pause_optimise_type", "download_percent");
                    event.putOpt("pause_optimise_action", "confirm");
                } catch (JSONException e) {
                    mj.t(e);
                }
                // Confirm only reports and leaves the download state untouched here.
                AdManager.sendEvent("pause_optimise", event, this.downloadInfo);
            }
            default -> {
                PauseOptimiseChecker.apkSizePending = null;
                JSONObject event = new JSONObject();
                try {
                    event.putOpt("pause_optimise_type", "apk_size");
                    event.putOpt("pause_optimise_action", "confirm");
                } catch (JSONException e) {
                    mj.t(e);
                }
                AdManager.sendEvent("pause_optimise", event, this.downloadInfo);
            }
        }
    }
}
