// Stand-in for the Baidu ad SDK's MobadsPermissionSettings: only the members this app calls.
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    private MobadsPermissionSettings() {
    }

    /** The stand-in reads no device ids, so the switch is not used. */
    public static void setPermissionReadDeviceID(boolean allowed) {
    }
}
