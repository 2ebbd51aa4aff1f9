/*
 * Callbacks through which a target receives a drawable when a load starts, fails or is cleared.
 */
package ui.image;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {
    void onLoadCleared(Drawable drawable);
    void onLoadFailed(Drawable drawable);
    void onLoadStarted(Drawable drawable);
}
