// Stand-in for the CSJ (Pangle) ad SDK's TTAdManager: only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
