/*
 * Configures the GDT ad SDK and hands out loaders built from the position ids given at
 * construction. init resets the initialized flag. With a non-empty app id it marks mac_address,
 * android_id and device_id as agreed, initializes the SDK, and starts it with a GdtStartCallback
 * that receives this provider and both callbacks. With a null or empty app id it only runs
 * initFinished. Each loader getter creates a new adapter on every call and keeps no state of its
 * own.
 */
package ads.gdt;

import android.util.Log;

import app.ads.baidu.BaiduSplashAd;
import app.ads2.AdProvider;
import app.ads2.InitResultCallback;
import app.ads2.InterstitialAdapter;
import app.ads2.RewardAdapter;
import app.ads2.SplashAdapter;
import callbacks.VoidCallback;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.prisanex.app.MyApplication;

import admodel.AdNetwork;

import java.util.HashMap;

public final class GdtProvider implements AdProvider {
    public final String appId;
    public final String splashPosId;
    public final String interstitialPosId;
    public final boolean interstitialFullScreen;
    public final String rewardPosId;
    /**
     * This class only ever writes false here; isInitialized reports whatever value other code has
     * set.
     */
    public boolean initialized;

    public GdtProvider(String appId, String splashPosId, String interstitialPosId, boolean interstitialFullScreen, String rewardPosId) {
        this.appId = appId;
        this.splashPosId = splashPosId;
        this.interstitialPosId = interstitialPosId;
        this.interstitialFullScreen = interstitialFullScreen;
        this.rewardPosId = rewardPosId;
    }

    @Override
    public AdNetwork getConfig() {
        return AdNetwork.GDT;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void init(MyApplication application, VoidCallback initFinished, InitResultCallback resultCallback) {
        initialized = false;
        // The null check comes first so length() is never called on null, and an empty id counts
        // as missing; in that case resultCallback is never invoked, only initFinished.
        if (appId != null && appId.length() != 0) {
            HashMap<String, Boolean> privacyInfo = new HashMap<>();
            privacyInfo.put("mac_address", true);
            privacyInfo.put("android_id", true);
            privacyInfo.put("device_id", true);
            GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);
            GDTAdSdk.initWithoutStart(application, appId);
            GDTAdSdk.start(new GdtStartCallback(this, initFinished, resultCallback));
            return;
        }
        Log.d("TAds", "gdt appId null");
        initialized = false;
        initFinished.invoke();
    }

    @Override
    public RewardAdapter getRewardedLoader() {
        return new BaiduSplashAd(rewardPosId, 2);
    }

    @Override
    public InterstitialAdapter getInterstitialLoader() {
        return new GdtInterstitialAdapter(interstitialPosId, interstitialFullScreen);
    }

    @Override
    public SplashAdapter getBannerLoader() {
        return new BaiduSplashAd(splashPosId, 3);
    }
}
