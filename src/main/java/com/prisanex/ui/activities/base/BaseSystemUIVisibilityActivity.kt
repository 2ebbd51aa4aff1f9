package com.prisanex.ui.activities.base

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * An activity that can hide the status and navigation bars, to show a wallpaper whole; a swipe
 * from the edge brings them back for a moment.
 */
abstract class BaseSystemUIVisibilityActivity : BaseWallpaperApplierActivity() {

    var isSystemUIVisible = true
        private set

    fun setSystemUIVisibility(visible: Boolean) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (visible) {
            controller.show(WindowInsetsCompat.Type.systemBars())
        } else {
            // Set before hiding, so a swipe brings the bars back for a moment rather than for
            // good.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
        // Recorded after the controller call. toggleSystemUIVisibility reads it.
        isSystemUIVisible = visible
    }

    fun toggleSystemUIVisibility() = setSystemUIVisibility(!isSystemUIVisible)
}
