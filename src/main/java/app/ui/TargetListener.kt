package app.ui

import android.graphics.drawable.Drawable

/**
 * Told when an image target has its drawable; kind 0 passes the drawable on to the callback.
 */
class TargetListener(val kind: Int, private val callback: ((Any?) -> Any?)?) {
    /**
     * The drawable is passed on even when it is null. kind is not read here.
     */
    fun onLoaded(drawable: Drawable?) {
        callback?.invoke(drawable)
    }
}
