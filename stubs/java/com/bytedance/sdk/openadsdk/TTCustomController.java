// Stand-in for the CSJ (Pangle) ad SDK's TTCustomController: only the members this app overrides.
package com.bytedance.sdk.openadsdk;

/** Privacy switches the app overrides; the stand-in never reads device data either way. */
public abstract class TTCustomController {
    public boolean alist() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }
}
