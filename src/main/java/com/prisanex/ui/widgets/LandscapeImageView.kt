/*
 * An image view whose height follows its measured width, divided by aspectRatio read from XML
 * (default 3).
 */
package com.prisanex.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.use
import com.prisanex.R.styleable

open class LandscapeImageView(context: Context, attrs: AttributeSet?): AppCompatImageView(context, attrs, 0) {

    var aspectRatio = 3f

    init {
        context.obtainStyledAttributes(attrs, styleable.LandscapeImageView, 0, 0).use {
            aspectRatio = it.getFloat(styleable.LandscapeImageView_wallpaperAspectRatio, 3f)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height derives from the width the parent allowed; for example a 900 px width with ratio
        // 3 gives 300 px.
        setMeasuredDimension(measuredWidth, (measuredWidth / aspectRatio).toInt())
    }
}
