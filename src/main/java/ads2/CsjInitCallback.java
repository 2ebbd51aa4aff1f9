/*
 * Adapts the CSJ SDK start result to the app's two callbacks: on failure and on success it logs,
 * runs initFinished first, then reports the CSJ network with a status. Success carries code 0 and
 * a null message, while failure passes the SDK's code and message through.
 */
package ads2;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.ads2.InitResultCallback;
import callbacks.VoidCallback;
import admodel.AdNetwork;
import admodel.AdStatus;

public final class CsjInitCallback implements TTAdSdk.Callback {
    public final VoidCallback initFinished;
    public final InitResultCallback resultCallback;

    public CsjInitCallback(VoidCallback initFinished, InitResultCallback resultCallback) {
        this.initFinished = initFinished;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void fail(int code, String message) {
        Log.d("TAds", "csj sdk init failed： " + code + ' ' + message);
        this.initFinished.invoke();
        this.resultCallback.invoke(AdNetwork.CSJ, AdStatus.FAILURE, code, message);
    }

    @Override
    public final void success() {
        Log.d("TAds", "csj sdk init success");
        this.initFinished.invoke();
        this.resultCallback.invoke(AdNetwork.CSJ, AdStatus.SUCCESS, 0, null);
    }
}
