package app.extensions

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import app.ui.ActionLambda
import app.ui.ImageRequestConfigurer
import coil.imageLoader
import coil.request.ImageRequest

/**
 * Image and view helpers of the app's views.
 */
object ViewExtensions {

    /**
     * Loads url into the view through the app's image loader, with placeholder as the
     * placeholder, error and fallback drawable (ImageRequestConfigurer); callback gets the loaded
     * drawable.
     */
    @JvmStatic
    fun loadImage(imageView: AppCompatImageView, url: String?, placeholder: Drawable?, saturate: Boolean, callback: ((Any?) -> Any?)?) {
        // url may be null; Coil then shows the fallback drawable, which here is the placeholder.
        val builder = ImageRequest.Builder(imageView.context).data(url)
        ImageRequestConfigurer(placeholder, imageView, saturate, callback).invoke(builder)
        // enqueue returns at once, and the drawable reaches callback only when the request
        // completes.
        imageView.context.imageLoader.enqueue(builder.build())
    }

    /**
     * Loads the thumbnail first, then the full image over it (ActionLambda kind 0); without a
     * thumbnail the full image loads at once.
     */
    @JvmStatic
    fun loadWallpaper(imageView: AppCompatImageView, thumbnailUrl: String?, url: String, callback: ((Any?) -> Any?)?) {
        // An empty thumbnail URL counts as none, so the full image is loaded directly.
        if (thumbnailUrl.isNullOrEmpty()) {
            loadImage(imageView, url, null, true, callback)
        } else {
            // The caller's callback travels inside ActionLambda rather than being passed here
            // directly.
            loadImage(imageView, thumbnailUrl, null, true, ActionLambda(callback, imageView, url, 0))
        }
    }

    /** A view found on first use. */
    @JvmStatic
    fun lazyView(lookup: () -> Any?): Lazy<Any?> = lazy(lookup)
}
