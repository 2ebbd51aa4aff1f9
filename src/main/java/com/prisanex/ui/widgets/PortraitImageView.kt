/*
 * An image view sized width times aspectRatio, painting a rounded overlay fill and a bottom
 * gradient over the image. onMeasure fixes the size, rebuilds the overlay path, then calls
 * updateGradient, which fits the gradient under a details background found two parents up. onDraw
 * only draws these cached paths, so they change only after measuring or setGradientColors.
 */
package com.prisanex.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.res.use
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider
import com.lvxingetch.wallhome.R
import com.prisanex.R.styleable

open class PortraitImageView(context: Context, attrs: AttributeSet?) : ShapeableImageView(context, attrs, 0) {

    var aspectRatio = 1.25f

    /**
     * Provides the round corners
     */
    private val pathProvider = ShapeAppearancePathProvider()

    /**
     * Paint to draw overlay (dimming)
     */
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * View bounds to set round corner border for image
     */
    private val viewBounds = RectF()

    /**
     * Path with round corners to draw the overlay
     */
    private val clipPath = Path()

    /**
     *  Paint to draw gradient
     */
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Round corners model to create gradient with round corners
     */
    private var shapeModel = ShapeAppearanceModel()

    /**
     * Bounds of the gradient area
     */
    private val gradientBounds = RectF()

    /**
     * Path with round corners to draw gradient
     */
    private val gradientPath = Path()

    /**
     * Colors for linear gradient
     */
    private var gradientColors = intArrayOf(-0x80000000, 0x33000000, Color.TRANSPARENT)

    init {
        context.obtainStyledAttributes(attrs, styleable.PortraitImageView, 0, 0).use {
            // Overlay defaults to transparent, so no dimming shows unless the attribute or
            // setOverlayColor sets one.
            aspectRatio = it.getFloat(styleable.PortraitImageView_wallpaperAspectRatio, 1.25f)
            val overlayColor = it.getColor(styleable.PortraitImageView_wallpaperOverlayColor, Color.TRANSPARENT)
            setOverlayColor(overlayColor)
        }
    }

    private fun updateGradient() {
        // Looks for the details background in the grandparent; a missing or unmeasured view, or
        // any thrown exception, yields 0.
        val detailsBackgroundHeight = try {
            (parent?.parent as? ViewGroup)?.findViewById<View>(R.id.wallpaper_details_background)?.measuredHeight ?: 0
        } catch (e: Exception) {
            0
        }
        // The gradient spans from this border down to the bottom edge; with a 500 px view and a
        // 150 px background it starts at 350.
        val borderCoordinate = if (detailsBackgroundHeight > 0) {
            (measuredHeight - detailsBackgroundHeight).toFloat()
        } else {
            // Without a background the gradient covers the lowest 30 percent, e.g. from 350 on a
            // 500 px view.
            measuredHeight * 0.7f
        }
        gradientBounds[0f, borderCoordinate, measuredWidth.toFloat()] = measuredHeight.toFloat()
        // Runs bottom to top, so the first color sits at the bottom edge and the last at the
        // border.
        gradientPaint.shader = LinearGradient(
            0f,
            measuredHeight.toFloat(),
            0f,
            borderCoordinate,
            gradientColors,
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
        gradientPath.reset()
        // Only bottom corners are copied into shapeModel, so the gradient path rounds just the
        // corners it shares with the view.
        pathProvider.calculatePath(shapeModel, 1f, gradientBounds, gradientPath)
    }

    /**
     * Copies the view's bottom corners to the gradient shape.
     */
    private fun updateBottomCorners() {
        shapeModel = shapeModel.toBuilder().apply {
            setBottomLeftCorner(shapeAppearanceModel.bottomLeftCorner)
            setBottomRightCorner(shapeAppearanceModel.bottomRightCorner)
            setBottomLeftCornerSize(shapeAppearanceModel.bottomLeftCornerSize)
            setBottomRightCornerSize(shapeAppearanceModel.bottomRightCornerSize)
        }.build()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateBottomCorners()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(clipPath, overlayPaint)
        canvas.drawPath(gradientPath, gradientPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // The height spec passed on is always EXACTLY width times aspectRatio, ignoring the
        // parent's height limit; 400 px width gives 500 px at 1.25.
        val height = (width * aspectRatio).toInt()
        super.onMeasure(widthMeasureSpec, height or View.MeasureSpec.EXACTLY)
        viewBounds[0f, 0f, measuredWidth.toFloat()] = measuredHeight.toFloat()
        clipPath.reset()
        // The overlay path follows the full view bounds with the view's own shape, so the dimming
        // fill matches its rounded corners.
        pathProvider.calculatePath(shapeAppearanceModel, 1f, viewBounds, clipPath)
        updateGradient()
    }

    fun setOverlayColor(@ColorInt overlayColor: Int) {
        overlayPaint.color = overlayColor
    }

    override fun setShapeAppearanceModel(shapeAppearanceModel: ShapeAppearanceModel) {
        super.setShapeAppearanceModel(shapeAppearanceModel)
        updateBottomCorners()
    }

    fun setGradientColors(@ColorInt colors: IntArray) {
        gradientColors = colors
        // Rebuilds the shader with the new colors from the last measured size, then redraws.
        updateGradient()
        invalidate()
    }
}
