package app.ui

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import com.prisanex.ui.animations.SaturatingImageViewTarget

class ImageRequestConfigurer(
    val errorDrawable: Drawable?,
    val imageView: AppCompatImageView,
    val blurHash: Boolean,
    val request: ((Any?) -> Any?)?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val builder = value as p.e
        builder.r = errorDrawable
        builder.q_3 = 0
        // errorDrawable fills all three drawable slots, each with a resource id of 0.
        builder.n = errorDrawable
        builder.m = 0
        builder.p_3 = errorDrawable
        builder.o = 0
        // 200 only when there is no error drawable. 0 selects t.d.a instead of t.a_2.
        val blurHash1 = if (errorDrawable != null) 0 else 200
        builder.g = if (blurHash1 > 0) t.a_2(blurHash1) else t.d.a
        val saturatingImageViewTarget = SaturatingImageViewTarget(imageView)
        val it = saturatingImageViewTarget
        it.shouldSaturate = blurHash
        it.listeners.add(TargetListener(0, request))
        builder.d_3 = saturatingImageViewTarget
        builder.s = null
        builder.t = null
        builder.u_3 = null
        // The same target object is stored in both d_3 and e_3.
        builder.e_3 = it
        return Unit
    }
}
