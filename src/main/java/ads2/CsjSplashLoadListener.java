/*
 * Handles one CSJ splash load. Load and render failures go to the splash adapter's fail method. A
 * successful render is reported, stored on the adapter, given a CsjSplashListener, and its view is
 * placed into the container. When no view can be placed, failCallback runs instead. Load success
 * itself only logs; the render callback is where the splash is shown.
 */
package ads2;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

import app.ads2.BannerCallback;
import admodel.AdNetwork;
import splash2.SplashCallback;

public final class CsjSplashLoadListener implements TTAdNative.CSJSplashAdListener {
    public final CsjSplashAd splashAd;
    public final SplashCallback listener;
    public final String requestId;
    public final BannerCallback failCallback;
    public final FrameLayout container;

    public CsjSplashLoadListener(CsjSplashAd splashAd, SplashCallback listener, String requestId, BannerCallback failCallback, FrameLayout container) {
        this.splashAd = splashAd;
        this.listener = listener;
        this.requestId = requestId;
        this.failCallback = failCallback;
        this.container = container;
    }

    @Override
    public final void onSplashLoadFail(CSJAdError error) {
        // A null error yields a null code and message rather than an exception; boxing to Integer
        // lets the code be null.
        Integer code = error != null ? Integer.valueOf(error.getCode()) : null;
        String message = error != null ? error.getMsg() : null;
        Log.d("TAds", "csj splash onSplashLoadFail：" + code + " " + message);
        this.splashAd.fail(code, message);
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd splashAd) {
        Log.d("TAds", "csj splash onSplashLoadSuccess");
    }

    @Override
    public final void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
        Integer code = error != null ? Integer.valueOf(error.getCode()) : null;
        String message = error != null ? error.getMsg() : null;
        Log.d("TAds", "csj splash onSplashRenderFail：" + code + " " + message);
        this.splashAd.fail(code, message);
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd adObject) {
        Log.d("TAds", "csj splash onSplashRenderSuccess");
        // Success is reported before the null check, so a null ad produces both a success report
        // and the fail callback.
        this.listener.reportSuccess(AdNetwork.CSJ, splashAd.codeId, this.requestId);
        splashAd.splashAd = adObject;

        if (adObject == null) {
            this.failCallback.invoke();
            return;
        }

        adObject.setSplashAdListener(new CsjSplashListener(listener, splashAd, requestId));

        CSJSplashAd loadedAd = splashAd.splashAd;
        if (loadedAd != null) {
            View splashView = loadedAd.getSplashView();
            if (splashView != null) {
                ViewGroup container = this.container;
                // Existing children are removed first so the container holds only this splash
                // view.
                container.removeAllViews();
                container.addView(splashView);
                return;
            }
        }
        // Reached when the stored ad is missing or has no splash view.
        failCallback.invoke();
    }
}
