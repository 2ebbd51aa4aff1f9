/*
 * Dimension holding a strictly positive pixel count. For example, new PixelDimension(0) throws.
 * Equality and hash use px alone, and toString prints just the number, so 24 gives "24".
 */
package ui.view;

import size.Dimension;

public final class PixelDimension extends Dimension {
    public final int px;

    public PixelDimension(int px) {
        this.px = px;
        if (px <= 0) {
            throw new IllegalArgumentException("px must be > 0.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof PixelDimension) && this.px == ((PixelDimension) other).px;
    }

    @Override
    public final int hashCode() {
        return this.px;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.px);
    }
}
