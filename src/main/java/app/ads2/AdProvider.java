/*
 * Declares what an ad provider exposes: its network config, loaders for banner, interstitial and
 * rewarded ads, and initialization with a check for it.
 */
package app.ads2;

import com.prisanex.app.MyApplication;

import callbacks.VoidCallback;

import admodel.AdNetwork;

public interface AdProvider {
    SplashAdapter getBannerLoader();

    AdNetwork getConfig();

    InterstitialAdapter getInterstitialLoader();

    RewardAdapter getRewardedLoader();

    void init(MyApplication myApplication, VoidCallback voidCallback, InitResultCallback resultCallback);

    boolean isInitialized();
}
