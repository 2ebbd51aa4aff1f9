package com.prisanex.ui.animations

import android.animation.ValueAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.ui.TargetListener
import coil.drawable.CrossfadeDrawable
import coil.target.ImageViewTarget

/**
 * An image view target that, when shouldSaturate is set, fades a loaded image in from grey to
 * full colour, and tells its listeners of every loaded drawable.
 */
class SaturatingImageViewTarget(view: ImageView) : ImageViewTarget(view) {

    var shouldSaturate = false

    /**
     * Listeners are never removed here; every successful load calls each of them in order.
     */
    val listeners = mutableListOf<TargetListener>()

    override fun onSuccess(result: Drawable) {
        // The parent puts the drawable on the view first, so the grey-to-colour filter animates an
        // image that is already shown.
        super.onSuccess(result)
        if (shouldSaturate) saturate(result)
        // A cross-fade hands over its drawable wrapped; the listeners get the image itself.
        val image = (result as? CrossfadeDrawable)?.end ?: result
        listeners.forEach { it.onLoaded(image) }
    }

    private fun saturate(drawable: Drawable) {
        // One matrix serves every frame; setSaturation(0) gives grey, 1 gives the image's own
        // colours.
        val matrix = ColorMatrix()
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SATURATION_MILLIS
            addUpdateListener {
                matrix.setSaturation(it.animatedValue as Float)
                drawable.colorFilter = ColorMatrixColorFilter(matrix)
            }
            start()
        }
    }

    private companion object {
        const val SATURATION_MILLIS = 600L
    }
}
