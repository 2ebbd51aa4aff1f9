/*
 * Dimension with no value, shared through the UNDEFINED constant. toString returns a fixed label.
 */
package ui.view;

import size.Dimension;

public final class UndefinedDimension extends Dimension {
    public static final UndefinedDimension UNDEFINED = new UndefinedDimension();

    @Override
    public final String toString() {
        return "Dimension.Undefined";
    }
}
