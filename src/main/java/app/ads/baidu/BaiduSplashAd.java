package app.ads.baidu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.qq.e.ads.splash.SplashAD;

import app.ads.InterstitialAdHandler;
import app.ads2.AdListener;
import app.ads2.BannerCallback;
import app.ads2.InterstitialAdapter;
import app.ads2.RewardAdapter;
import app.ads2.SplashAdapter;
import app.ads3.AdDispatcher;
import app.download.AdEventSink;
import app.download.RewardEventSink;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import splash2.SplashCallback;

import admodel.AdNetwork;

/**
 * One ad of a fixed placement; mode picks its kind: 0 Baidu express interstitial, 1 Baidu splash,
 * 2 GDT reward video, 3 GDT splash. The ad is shown as soon as it loads; its listeners report
 * through callback and read the other fields.
 */
public final class BaiduSplashAd implements SplashAdapter, InterstitialAdapter, RewardAdapter {
    /**
     * callback's type depends on mode: AdEventSink for 0, RewardEventSink for 2, SplashCallback
     * for 1 and 3. The casts in notifyError rely on this.
     */
    public final String placementId;
    public final int mode;
    public Object sdkAd;
    public boolean finished;
    public String requestId;
    public Object callback;
    public Function0<Unit> onFinish;

    public BaiduSplashAd(String placementId, int mode) {
        this.placementId = placementId;
        this.mode = mode;
        // Starts as a no-op, and each load replaces it.
        this.onFinish = () -> Unit.INSTANCE;
    }

    /**
     * Reports a failed load once, passes on to the next network and drops the ad, like
     * CsjSplashAd.fail.
     */
    public void notifyError(int code, String message) {
        if (!finished) {
            finished = true;
            // Mode picks both the sink and the network tag. Splash failures are tagged Baidu for
            // mode 1 and GDT for mode 3.
            if (mode == 0) {
                ((AdEventSink) callback).onInterstitialFail(AdNetwork.BAIDU, placementId, requestId, code, message);
            } else if (mode == 2) {
                ((RewardEventSink) callback).onRewardFail(AdNetwork.GDT, placementId, requestId, code, message);
            } else {
                ((SplashCallback) callback).reportFail(mode == 1 ? AdNetwork.BAIDU : AdNetwork.GDT, placementId, requestId, code, message);
            }
            // Passes on before dropping the ad, and only once per load because of finished.
            onFinish.invoke();
            sdkAd = null;
        }
    }

    /** Modes 1 and 3: loads a splash and shows it in the container. */
    @Override
    public void loadBanner(Context context, FrameLayout container, String requestId, SplashCallback callback, BannerCallback onFinish) {
        // With no placement id, it passes on at once without reporting a failure.
        if (placementId == null || placementId.length() == 0) {
            Log.d("TAds", "splash not adId, mode " + mode);
            onFinish.invoke();
            return;
        }
        this.requestId = requestId;
        this.callback = callback;
        this.onFinish = onFinish;
        this.finished = false;
        // Only mode 3 loads a GDT splash. Any other mode takes the Baidu splash path.
        if (mode == 3) {
            SplashAD splashAD = new SplashAD(context, placementId, new AdDispatcher(callback, this, requestId, container, 5), 3500);
            sdkAd = splashAD;
            splashAD.fetchFullScreenAdOnly();
        } else {
            SplashAd splashAd = new SplashAd(context, placementId, new BaiduSplashListener(this, container, callback, requestId));
            sdkAd = splashAd;
            splashAd.load();
        }
    }

    /** Mode 0: loads a Baidu express interstitial. */
    @Override
    public void loadInterstitial(Activity activity, String requestId, AdEventSink adEventSink, AdListener adListener) {
        if (placementId == null || placementId.length() == 0) {
            Log.d("TAds", "baidu interstitial not adId");
            adListener.invoke();
            return;
        }
        this.requestId = requestId;
        // Stored as the AdEventSink, matching the mode 0 cast in notifyError.
        this.callback = adEventSink;
        this.onFinish = adListener;
        this.finished = false;
        ExpressInterstitialAd interstitialAd = new ExpressInterstitialAd(activity, placementId);
        sdkAd = interstitialAd;
        interstitialAd.setLoadListener(new InterstitialAdHandler(requestId, this, adEventSink));
        interstitialAd.load();
    }

    /** Mode 2: the GDT reward video is not in the SDK; nothing shows rewarded ads, so it passes on. */
    @Override
    public void loadRewarded(Activity activity, String requestId, RewardEventSink rewardEventSink, AdListener adListener) {
        // Passes on at once without reporting a failure. The fields stay as they were.
        Log.d("TAds", "gdt reward not available");
        adListener.invoke();
    }
}
