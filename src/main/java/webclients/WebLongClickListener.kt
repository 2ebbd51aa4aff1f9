package webclients

import android.view.View

/**
 * Consumes long presses on the page, so no text selection or context menu opens.
 */
class WebLongClickListener : View.OnLongClickListener {
    /**
     * Returning true marks the press handled, which stops the view's default long-press handling.
     */
    override fun onLongClick(view: View): Boolean = true
}
