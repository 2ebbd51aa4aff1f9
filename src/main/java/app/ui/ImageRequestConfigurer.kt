/*
 * Sets up a Coil request builder so that one placeholder serves the loading, error and fallback
 * states. The request is aimed at a SaturatingImageViewTarget on the given image view, whose
 * saturation flag and callback listener are set before it is attached.
 */
package app.ui

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import coil.request.ImageRequest
import com.prisanex.ui.animations.SaturatingImageViewTarget

class ImageRequestConfigurer(
    val placeholder: Drawable?,
    val imageView: AppCompatImageView,
    val saturate: Boolean,
    val callback: ((Any?) -> Any?)?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val builder = value as ImageRequest.Builder
        builder.placeholder(placeholder)
        builder.error(placeholder)
        builder.fallback(placeholder)
        // A cross-fade only when there is no placeholder to fade from.
        builder.crossfade(if (placeholder != null) 0 else 200)
        val target = SaturatingImageViewTarget(imageView)
        target.shouldSaturate = saturate
        // The listener is added before the target goes to the builder.
        target.listeners.add(TargetListener(0, callback))
        builder.target(target)
        return Unit
    }
}
