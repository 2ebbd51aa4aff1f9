/*
 * Single-method contract that loads a banner into a given FrameLayout, reporting through both a
 * splash callback and a banner callback.
 */
package app.ads2;

import android.content.Context;
import android.widget.FrameLayout;

import splash2.SplashCallback;

public interface SplashAdapter {
    void loadBanner(Context context, FrameLayout frameLayout, String str, SplashCallback splashCallback, BannerCallback bannerCallback);
}
