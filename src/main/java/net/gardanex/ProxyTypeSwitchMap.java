/*
 * Maps each Proxy.Type ordinal to a case number: 1 for DIRECT, 2 for HTTP, and the array default 0
 * for any other type, such as SOCKS.
 */
package net.gardanex;

import java.net.Proxy;

public abstract class ProxyTypeSwitchMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] iArr = new int[Proxy.Type.values().length];
        // Each entry is guarded, so a constant missing at runtime leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            iArr[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$java$net$Proxy$Type = iArr;
    }
}
