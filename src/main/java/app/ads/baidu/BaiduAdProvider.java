/*
 * Sets up the Baidu ad SDK and creates a loader for each ad format from the ids given at
 * construction. init starts the SDK only when appId is non-empty. BaiduSdkInitListener later sets
 * the shared initialized flag and fires the callbacks. Each getter builds a new adapter on every
 * call and does not check initialized.
 */
package app.ads.baidu;

import android.util.Log;

import callbacks.VoidCallback;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.prisanex.app.MyApplication;

import app.ads2.AdProvider;
import app.ads2.InitResultCallback;
import app.ads2.InterstitialAdapter;
import app.ads2.RewardAdapter;
import app.ads2.SplashAdapter;

import admodel.AdNetwork;

public final class BaiduAdProvider implements AdProvider {
    public final String appId;
    public final boolean fullScreen;
    /**
     * Written by BaiduSdkInitListener when the SDK reports back, and read through isInitialized.
     */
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

    @Override // app.ads2.AdProvider
    public InterstitialAdapter getInterstitialLoader() {
        // When fullScreen is false, the interstitial falls back to BaiduSplashAd on placementId
        // with 0 as the second argument. getBannerLoader uses the same class on splashId with 1.
        return this.fullScreen ? new BaiduInterstitialVideoAd(this.placementId) : new BaiduSplashAd(this.placementId, 0);
    }

    @Override // app.ads2.AdProvider
    public RewardAdapter getRewardedLoader() {
        return new BaiduRewardVideoAd(this.rewardId);
    }

    @Override // app.ads2.AdProvider
    public SplashAdapter getBannerLoader() {
        return new BaiduSplashAd(this.splashId, 1);
    }

    @Override // app.ads2.AdProvider
    public void init(MyApplication application, VoidCallback onDone, InitResultCallback onResult) {
        // Reset first, so a repeated init reads as not initialized until the SDK answers again.
        this.initialized = false;
        if (appId != null && appId.length() != 0) {
            new BDAdConfig.Builder().setAppsid(appId).setBDAdInitListener(new BaiduSdkInitListener(this, onDone, onResult)).build(application).init();
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            return;
        }
        // With a null or empty appId the SDK is never started. Only onDone runs, and onResult is
        // not called on this path.
        Log.d("TAds", "baidu appId null");
        this.initialized = false;
        onDone.invoke();
    }

    @Override // app.ads2.AdProvider
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override // app.ads2.AdProvider
    public AdNetwork getConfig() {
        return AdNetwork.BAIDU;
    }
}
