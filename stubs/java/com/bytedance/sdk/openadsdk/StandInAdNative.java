// Stand-in for the CSJ (Pangle) ad SDK: the TTAdNative returned by TTAdManager.createAdNative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class StandInAdNative implements TTAdNative {
    /** Error code for a request without a code id. */
    static final int EMPTY_CODE_ID = 40006;
    static final String EMPTY_CODE_ID_MSG = "CSJ stand-in: code id is empty";

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    private static String codeId(AdSlot adSlot) {
        String codeId = adSlot == null ? null : adSlot.codeId;
        return codeId == null || codeId.isEmpty() ? null : codeId;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** onSplashLoadSuccess then onSplashRenderSuccess; the timeout is not needed. */
    @Override
    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeoutMs) {
        // timeoutMs is ignored here, so a splash load never times out, unlike the CSJ SDK, which
        // reports onSplashLoadFail when the timeout passes.
        final String codeId = codeId(adSlot);
        // No ad is requested over the network; the result is posted straight to the main looper,
        // so a non-empty code id always succeeds.
        post(() -> {
            if (listener == null) {
                return;
            }
            if (codeId == null) {
                listener.onSplashLoadFail(new CSJAdError(EMPTY_CODE_ID, EMPTY_CODE_ID_MSG));
                return;
            }
            StandInSplashAd ad = new StandInSplashAd(context, codeId);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    /** onFullScreenVideoAdLoad(ad) then onFullScreenVideoCached(ad). */
    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        final String codeId = codeId(adSlot);
        post(() -> {
            if (listener == null) {
                return;
            }
            if (codeId == null) {
                listener.onError(EMPTY_CODE_ID, EMPTY_CODE_ID_MSG);
                return;
            }
            StandInFullScreenVideoAd ad = new StandInFullScreenVideoAd(codeId);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    /** onRewardVideoAdLoad(ad) then onRewardVideoCached(ad). */
    @Override
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        final String codeId = codeId(adSlot);
        post(() -> {
            if (listener == null) {
                return;
            }
            if (codeId == null) {
                listener.onError(EMPTY_CODE_ID, EMPTY_CODE_ID_MSG);
                return;
            }
            StandInRewardVideoAd ad = new StandInRewardVideoAd(codeId);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }
}
