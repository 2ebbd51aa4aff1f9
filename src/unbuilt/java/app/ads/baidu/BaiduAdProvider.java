package app.ads.baidu;

import android.util.Log;

import callback.VoidCallback;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.prisanex.app.MyApplication;

import adprovider.AdProvider;
import adprovider.InterstitialAdapter;
import adprovider.RewardAdapter;
import adprovider.SplashAdapter;

import adtype.AdNetwork;

/**
 * Holds network ids and builds the adapters; initialized only becomes true through the SDK success
 * callback.
 */
public final class BaiduAdProvider implements AdProvider {
    public final String appId;
    public final boolean fullScreen;
    public boolean initialized;
    public final String placementId;
    public final String rewardId;
    public final String splashId;

    public BaiduAdProvider(String appId, String splashId, String placementId, boolean fullScreen, String rewardId) {
        this.appId = appId;
        this.splashId = splashId;
        this.placementId = placementId;
        this.fullScreen = fullScreen;
        this.rewardId = rewardId;
    }

    @Override // adprovider.AdProvider
    public InterstitialAdapter createInterstitialAdapter() {
        // Without full screen, interstitials reuse the splash ad with mode 0 and the placement id;
        // splashes use mode 1.
        return this.fullScreen ? new BaiduInterstitialVideoAd(this.placementId) : new BaiduSplashAd(this.placementId, 0);
    }

    @Override // adprovider.AdProvider
    public RewardAdapter createRewardAdapter() {
        return new BaiduRewardVideoAd(this.rewardId);
    }

    @Override // adprovider.AdProvider
    public SplashAdapter createSplashAdapter() {
        return new BaiduSplashAd(this.splashId, 1);
    }

    @Override // adprovider.AdProvider
    public void initialize(MyApplication application, VoidCallback onDone, androidx.sqlite.db.framework.b onResult) {
        // Reset so a repeated call reports false until the SDK answers again.
        this.initialized = false;
        String appId = this.appId;
        // A null or empty appId skips the SDK entirely.
        if (appId != null && appId.length() != 0) {
            new BDAdConfig.Builder().setAppsid(appId).setBDAdInitListener(new BaiduSdkInitListener(this, onDone, onResult)).build(application).init();
            // Applied right after init is started; the result still arrives later through the
            // listener.
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            return;
        }
        // On this path only onDone runs; onResult is never invoked.
        Log.d("TAds", "baidu appId null");
        this.initialized = false;
        (onDone).invoke();
    }

    @Override // adprovider.AdProvider
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override // adprovider.AdProvider
    public AdNetwork network() {
        return AdNetwork.BAIDU;
    }
}
