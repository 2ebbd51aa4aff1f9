/*
 * Holds three pause rules, chosen by checkType. Rule 0 issues a message when the downloaded
 * percentage passes a threshold. Rule 1 issues one when the total size is within a megabyte limit.
 * Any other value reports a pause that comes too soon after the last click. The two message rules
 * each fire at most once per DownloadInfo, guarded by a shown flag they set, and park a
 * PauseOptimiseCallback in a static slot that the callback clears when it is answered.
 */
package app.download.pause;

import app.download.AppContextProvider;
import app.download.DownloadController;
import app.ads3.SystemServices;
import cache.ImageCacheBase;
import app.market.MarketUtils;
import tracking.AdManager;
import model.DownloadInfo;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.mj;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.socialbase.downloader.u.t_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class PauseOptimiseChecker implements PauseOptimiseCheck {
    public final int checkType;

    public PauseOptimiseChecker(int checkType) {
        this.checkType = checkType;
    }

    /**
     * These are static, so one pending callback per kind is shared across all downloads, and a
     * newer one of the same kind replaces the older.
     */
    public static PauseOptimiseCallback percentPending;
    public static PauseOptimiseCallback apkSizePending;
    @Override
    public final boolean shouldPause(int optimiseType, DownloadController task, DownloadInfo downloadInfo) {
        switch (this.checkType) {
            case 0 -> {
                // Ask once when the downloaded share is above the configured percentage
                boolean shown = downloadInfo.percentPromptShown;
                // Proceeds only if the flag is unset and the value under
                // pause_optimise_download_percent_switch, default 0, equals 1.
                if (!shown && MarketUtils.getDownloadSettings(downloadInfo).t("pause_optimise_download_percent_switch", 0) == 1) {
                    if (!downloadInfo.pauseOptimiseAllowed) {
                        return false;
                    }
                    SystemServices.getInstance(AppContextProvider.getContext());
                    // Lookup uses downloadKey when it is non-empty and downloadUrl otherwise; no
                    // entry means false.
                    com.ss.android.socialbase.downloader.yb.h_2 entry = TextUtils.isEmpty(downloadInfo.downloadKey) ? SystemServices.findByUrl(downloadInfo.downloadUrl) : SystemServices.findByKey(downloadInfo.downloadKey);
                    if (entry == null) {
                        return false;
                    }
                    long downloadedBytes = entry.rd();
                    long totalBytes = entry.iy();
                    // Zero or negative counts end the check, which also keeps the division below
                    // from dividing by zero.
                    if (downloadedBytes <= 0 || totalBytes <= 0) {
                        return false;
                    }
                    // The multiply is done in long, so large sizes do not overflow. For example,
                    // 62914560 of 104857600 bytes gives 60, which then passes through
                    // ImageCacheBase.adjustPercent with entry.yb().
                    int percent = ImageCacheBase.adjustPercent(entry.yb(), (int) ((downloadedBytes * 100) / totalBytes));
                    // The comparison is strict against the value under
                    // pause_optimise_download_percent, default 50: an adjusted 60 fires, exactly
                    // 50 does not.
                    if (percent > t_2.t(downloadInfo.downloadId).t("pause_optimise_download_percent", 50)) {
                        percentPending = new PauseOptimiseCallback(0, task, downloadInfo);

                        StringBuilder sb = new StringBuilder("已下载");
                        sb.append(percent);
                        sb.append("%，即将下载完成，是否继续下载？");

                        // Passes 7, a message that gives the percent and says the download is
                        // nearly done, and the labels continue and pause.
                        TTDelegateActivity.e(downloadInfo, 7, sb.toString(), "继续", "暂停", "");
                        downloadInfo.percentPromptShown = true;
                        return true;
                    }
                    return false;
                }

                return false;
            }
            case 1 -> {
                // Ask once when the remaining size is within the configured limit
                boolean shown = downloadInfo.apkSizePromptShown;
                // Unlike the percent branch, this one returns early when the flag is set or the
                // pause_optimise_apk_size_switch value, default 0, is not 1.
                if (shown || MarketUtils.getDownloadSettings(downloadInfo).t("pause_optimise_apk_size_switch", 0) != 1) {
                    return false;
                }
                if (!downloadInfo.pauseOptimiseAllowed) {
                    return false;
                }
                SystemServices.getInstance(AppContextProvider.getContext());
                com.ss.android.socialbase.downloader.yb.h_2 entry = TextUtils.isEmpty(downloadInfo.downloadKey)
                        ? SystemServices.findByUrl(downloadInfo.downloadUrl)
                        : SystemServices.findByKey(downloadInfo.downloadKey);
                if (entry == null) {
                    return false;
                }
                // Downloaded bytes come from ImageCacheBase.adjustBytes over yb(), rd() and iy();
                // the total is iy() alone.
                long downloadedBytes = ImageCacheBase.adjustBytes(entry.yb(), entry.rd(), entry.iy());
                long totalBytes = entry.iy();
                if (downloadedBytes <= 0 || totalBytes <= 0) {
                    return false;
                }
                // The configured megabyte count is multiplied by 1048576 in long; the default 100
                // gives 104857600 bytes.
                long limitBytes = t_2.t(downloadInfo.downloadId).t("pause_optimise_apk_size", 100) * 1048576L;
                // The test is on total size: an 80 MB download with 50 MB done passes, and the
                // message shows the formatted remaining 30 MB.
                if (totalBytes <= limitBytes) {
                    apkSizePending = new PauseOptimiseCallback(1, task, downloadInfo);
                    StringBuilder sb = new StringBuilder("该下载任务仅需");

                    sb.append(MarketUtils.formatSize(totalBytes - downloadedBytes));
                    sb.append("，即将下载完成，是否继续下载？");

                    TTDelegateActivity.e(downloadInfo, 8, sb.toString(), "继续", "暂停", "");
                    downloadInfo.apkSizePromptShown = true;
                    return true;
                }
                return false;
            }
            default -> {
                // Treat a pause right after the last click as a mistaken click
                t_2 settings = t_2.t(downloadInfo.downloadId);
                if (settings.t("pause_optimise_mistake_click_interval_switch", 0) == 1) {
                    long lastClickTime = downloadInfo.lastClickTime;
                    // Elapsed time since lastClickTime is compared inclusively with the interval,
                    // default 300: 200 after the click returns true, 301 returns false.
                    if (System.currentTimeMillis() - lastClickTime <= t_2.t(downloadInfo.downloadId).t("pause_optimise_mistake_click_interval", 300)) {
                        JSONObject event = new JSONObject();
                        try {
                            event.putOpt("pause_optimise_type", "mistake_click");
                        } catch (JSONException e) {
                            mj.t(e);
                        }
                        // This rule issues no message; it sends a mistake_click event and returns
                        // true directly.
                        AdManager.sendEvent("pause_optimise", event, downloadInfo);
                        return true;
                    }
                    return false;
                }
                return false;
            }
        }
    }
}
