package views

import android.view.View

/**
 * Window inset helpers of the app's views.
 */
object ViewInsets {
    /**
     * Pads the view's bottom by the system window's bottom inset. The third argument is the
     * defaulted-arguments mask of the compiled call, with no effect here.
     */
    @JvmStatic
    fun applyBottomInset(view: View, bottomInset: Int, defaultsMask: Int) {
        // Replaces the bottom padding rather than adding to it, so calling again does not stack
        // insets.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomInset)
    }
}
