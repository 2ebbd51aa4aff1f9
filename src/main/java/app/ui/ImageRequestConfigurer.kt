package app.ui

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import coil.request.ImageRequest
import com.prisanex.ui.animations.SaturatingImageViewTarget

class ImageRequestConfigurer(
    val errorDrawable: Drawable?,
    val imageView: AppCompatImageView,
    val blurHash: Boolean,
    val request: ((Any?) -> Any?)?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val builder = value as ImageRequest.Builder
        builder.placeholder(errorDrawable)
        builder.error(errorDrawable)
        builder.fallback(errorDrawable)
        // A cross-fade only when there is no placeholder to fade from.
        val blurHash1 = if (errorDrawable != null) 0 else 200
        builder.crossfade(blurHash1)
        val saturatingImageViewTarget = SaturatingImageViewTarget(imageView)
        val it = saturatingImageViewTarget
        it.shouldSaturate = blurHash
        it.listeners.add(TargetListener(0, request))
        builder.target(saturatingImageViewTarget)
        return Unit
    }
}
