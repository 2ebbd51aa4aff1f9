package ads.gdt;

import android.util.Log;

import app.ads2.InitResultCallback;
import callbacks.VoidCallback;
import com.qq.e.comm.managers.GDTAdSdk;

import admodel.AdNetwork;
import admodel.AdStatus;

/**
 * Bridges the SDK start outcome to the provider flag and both callbacks; initFinished always runs
 * before resultCallback.
 */
public final class GdtStartCallback implements GDTAdSdk.OnStartListener {
    public final GdtProvider provider;
    public final VoidCallback initFinished;
    public final InitResultCallback resultCallback;

    public GdtStartCallback(GdtProvider provider, VoidCallback initFinished, InitResultCallback resultCallback) {
        this.provider = provider;
        this.initFinished = initFinished;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onStartFailed(Exception e) {
        Log.d("TAds", "gdt sdk init failed: " + e.getMessage());
        // A failed start clears any earlier success.
        provider.initialized = false;
        initFinished.invoke();
        // The code is always 0, so the reason is only in the message.
        resultCallback.invoke(AdNetwork.GDT, AdStatus.FAILURE, 0, e.getMessage());
    }

    @Override
    public void onStartSuccess() {
        Log.d("TAds", "gdt sdk init success");
        // Set before initFinished, since callers may check isInitialized right away.
        provider.initialized = true;
        initFinished.invoke();
        // Success passes code 0 and a null message.
        resultCallback.invoke(AdNetwork.GDT, AdStatus.SUCCESS, 0, null);
    }
}
