/*
 * Single-method contract for loading an interstitial ad into an activity, reporting through a sink
 * and a listener.
 */
package app.ads2;

import android.app.Activity;

import app.download.AdEventSink;

public interface InterstitialAdapter {
    void loadInterstitial(Activity activity, String str, AdEventSink adEventSink, AdListener adListener);
}
