package ui.image;

import android.widget.ImageView;

/**
 * A DrawableTarget that also exposes the ImageView it draws into.
 */
public interface ImageViewTarget extends DrawableTarget {
    ImageView getImageView();
}
