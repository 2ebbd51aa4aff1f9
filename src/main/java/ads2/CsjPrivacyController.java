/*
 * Tells the CSJ SDK which device data it may use: alist and the Android ID are allowed, while
 * location, audio recording, phone state and external storage writes are refused.
 */
package ads2;

import com.bytedance.sdk.openadsdk.TTCustomController;

public final class CsjPrivacyController extends TTCustomController {
    @Override
    public final boolean alist() {
        return true;
    }

    @Override
    public final boolean isCanUseAndroidId() {
        return true;
    }

    @Override
    public final boolean isCanUseLocation() {
        return false;
    }

    @Override
    public final boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    @Override
    public final boolean isCanUsePhoneState() {
        return false;
    }

    @Override
    public final boolean isCanUseWriteExternal() {
        return false;
    }
}
