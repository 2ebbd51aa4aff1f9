// Stand-in for the CSJ (Pangle) ad SDK's TTAdLoadType: only the value this app uses.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
