/*
 * Built once at class load: ordinal 2 gives case 1, ordinal 1 gives case 2, and every other
 * ordinal stays 0.
 */
package ui.recycler;

public abstract class ModeSwitchMap {
    // Maps DisplayMode ordinals to switch case indices.
    public static final int[] $SwitchMap$ui$recycler$DisplayMode;

    static {
        int[] ordinals = new int[DisplayMode.values().length];
        try {
            ordinals[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ui$recycler$DisplayMode = ordinals;
    }
}
