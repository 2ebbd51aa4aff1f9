/*
 * Starts the CSJ ad SDK and hands out a new reward, interstitial or splash adapter per call, each
 * bound to its position id. Initialization state lives in the SDK, so isInitialized and init both
 * ask TTAdSdk.isSdkReady instead of keeping a field. init has three outcomes. A missing app id
 * runs only initFinished. An SDK that is already ready reports success at once. Otherwise the SDK
 * is initialized and started with a CsjInitCallback that reports later.
 */
package ads2;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.prisanex.app.MyApplication;

import callbacks.VoidCallback;
import app.ads2.AdProvider;
import app.ads2.InitResultCallback;
import app.ads2.InterstitialAdapter;
import app.ads2.RewardAdapter;
import app.ads2.SplashAdapter;
import admodel.AdNetwork;
import admodel.AdStatus;

public final class CsjProvider implements AdProvider {
    public final String appId;
    public final String splashPosId;
    public final String interstitialPosId;
    public final String rewardPosId;

    public CsjProvider(String appId, String splashPosId, String interstitialPosId, String rewardPosId) {
        this.appId = appId;
        this.splashPosId = splashPosId;
        this.interstitialPosId = interstitialPosId;
        this.rewardPosId = rewardPosId;
    }

    @Override
    public AdNetwork getConfig() {
        return AdNetwork.CSJ;
    }

    @Override
    public boolean isInitialized() {
        return TTAdSdk.isSdkReady();
    }

    @Override
    public void init(MyApplication application, VoidCallback initFinished, InitResultCallback resultCallback) {
        if (appId != null && appId.length() != 0) {
            // Calling init again after the SDK is ready does not re-initialize; both callbacks
            // fire synchronously with SUCCESS, code 0 and a null message.
            if (TTAdSdk.isSdkReady()) {
                Log.d("TAds", "csj sdk init isSdkReady");
                initFinished.invoke();
                resultCallback.invoke(AdNetwork.CSJ, AdStatus.SUCCESS, 0, null);
                return;
            } else {
                // Mediation and multi-process support are off, and the privacy controller limits
                // which device data the SDK reads; init is called before start.
                TTAdSdk.init(application, new TTAdConfig.Builder()
                        .appId(appId)
                        .useMediation(false)
                        .titleBarTheme(0)
                        .allowShowNotify(true)
                        .directDownloadNetworkType(4, 3, 5, 6)
                        .supportMultiProcess(false)
                        .customController(new CsjPrivacyController())
                        .build());
                TTAdSdk.start(new CsjInitCallback(initFinished, resultCallback));
                return;
            }
        }
        Log.d("TAds", "csj appId null");
        initFinished.invoke();
    }

    @Override
    public RewardAdapter getRewardedLoader() {
        return new CsjRewardAd(rewardPosId);
    }

    @Override
    public InterstitialAdapter getInterstitialLoader() {
        return new CsjInterstitialAd(interstitialPosId);
    }

    @Override
    public SplashAdapter getBannerLoader() {
        return new CsjSplashAd(splashPosId);
    }
}
