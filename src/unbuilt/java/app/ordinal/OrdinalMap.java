/*
 * Builds a static int table sized by ArraySizes.values(6) that assigns 1 to 5 to slots 4, 2, 3, 5
 * and 1, leaving every other slot at 0.
 */
package app.ordinal;

import util.ArraySizes;

public abstract class OrdinalMap {
    public static final int[] indexMap;

    static {
        int[] map = new int[ArraySizes.values(6).length];
        indexMap = map;
        // Each store is wrapped on its own, so a NoSuchFieldError skips only that entry and leaves
        // it 0.
        try {
            map[4] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            indexMap[2] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            indexMap[3] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            indexMap[5] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            indexMap[1] = 5;
        } catch (NoSuchFieldError unused) {
        }
    }
}
