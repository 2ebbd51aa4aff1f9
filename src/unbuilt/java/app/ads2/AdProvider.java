package app.ads2;

import com.prisanex.app.MyApplication;

import callbacks.VoidCallback;

import adconfig.AdNetwork;

/**
 * One ad network: its config, an init step and loaders for the ad formats.
 */
public interface AdProvider {
    SplashAdapter getBannerLoader();

    AdNetwork getConfig();

    InterstitialAdapter getInterstitialLoader();

    RewardAdapter getRewardedLoader();

    void init(MyApplication myApplication, VoidCallback voidCallback, androidx.sqlite.db.framework.b sqliteHelper);

    boolean isInitialized();
}
