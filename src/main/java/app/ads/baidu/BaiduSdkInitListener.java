/*
 * Passes the Baidu SDK init outcome back to BaiduAdProvider by setting its initialized flag and
 * then running onDone before onResult, with SUCCESS or FAILURE and code 0.
 */
package app.ads.baidu;

import android.util.Log;

import app.ads2.InitResultCallback;
import callbacks.VoidCallback;

import com.baidu.mobads.sdk.api.BDAdConfig;

import admodel.AdNetwork;
import admodel.AdStatus;

public final class BaiduSdkInitListener implements BDAdConfig.BDAdInitListener {
    public final VoidCallback onDone;
    public final InitResultCallback onResult;
    public final BaiduAdProvider provider;

    public BaiduSdkInitListener(BaiduAdProvider provider, VoidCallback onDone, InitResultCallback onResult) {
        this.provider = provider;
        this.onDone = onDone;
        this.onResult = onResult;
    }

    @Override // com.baidu.mobads.sdk.api.BDAdConfig.BDAdInitListener
    public void fail() {
        Log.d("TAds", "baidu sdk init failed");
        // The flag is set before the callbacks so that code in onDone already sees the final
        // state.
        this.provider.initialized = false;
        this.onDone.invoke();
        // Failure carries a fixed message, while success passes null.
        this.onResult.invoke(AdNetwork.BAIDU, AdStatus.FAILURE, 0, "baidu sdk init failed");
    }

    @Override // com.baidu.mobads.sdk.api.BDAdConfig.BDAdInitListener
    public void success() {
        Log.d("TAds", "baidu sdk init success");
        this.provider.initialized = true;
        this.onDone.invoke();
        this.onResult.invoke(AdNetwork.BAIDU, AdStatus.SUCCESS, 0, null);
    }
}
