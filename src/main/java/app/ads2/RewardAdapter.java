/*
 * Single-method contract for loading a rewarded ad into an activity, reporting through a reward
 * sink and a listener.
 */
package app.ads2;

import android.app.Activity;

import app.download.RewardEventSink;

public interface RewardAdapter {
    void loadRewarded(Activity activity, String str, RewardEventSink rewardEventSink, AdListener adListener);
}
