// Stand-in for the CSJ (Pangle) ad SDK: the CSJSplashAd a splash load delivers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * The splash view reports onSplashAdShow when attached to a window, onSplashAdClick when its
 * label is clicked and onSplashAdClose(ad, 1) when "Close" is clicked. The app owns the container,
 * so the view stays where the app put it.
 */
final class StandInSplashAd implements CSJSplashAd {
    /** closeType passed when the "Close" (skip) button is clicked. */
    static final int CLOSE_TYPE_SKIP = 1;

    private final Context context;
    private final String codeId;
    private final MediationBaseManager mediationManager = StandInAdView.mediationManager();
    private SplashAdListener listener;
    private View view;
    private boolean shown;
    private boolean closed;

    StandInSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public View getSplashView() {
        if (view == null) {
            view = StandInAdView.create(context, "CSJ splash ad (id " + codeId + ")", this::click, this::close);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown && !closed) {
                        shown = true;
                        if (listener != null) {
                            listener.onSplashAdShow(StandInSplashAd.this);
                        }
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    private void click() {
        if (!closed && listener != null) {
            listener.onSplashAdClick(this);
        }
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (listener != null) {
            listener.onSplashAdClose(this, CLOSE_TYPE_SKIP);
        }
    }
}
