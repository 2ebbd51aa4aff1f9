// Stand-in for the GDT (Tencent) ad SDK's GlobalSetting: only the members this app calls.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public final class GlobalSetting {
    private GlobalSetting() {
    }

    /** The stand-in reads no device data, so the consent map is not used. */
    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> privacyInfo) {
    }
}
