/*
 * Builds and shows Material snackbars on the first child of an activity's content view, themed
 * from attributes with fallbacks. showSnackbar dismisses any snackbar a
 * BasePermissionsRequestActivity still holds and creates the new one. It caps the text at three
 * lines, runs the caller's config, then applies the background, text and action colors and shows
 * it. showSnackbarFromResource resolves a string resource and forces the short duration when bit 2
 * of animationType is set.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import db.SqlDispatchFunction
import app.extensions.ViewExtensions
import app.utils.ThemeUtils
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import com.prisanex.ui.activities.base.BasePermissionsRequestActivity
import com.lvxingetch.wallhome.R as AppR

object SnackbarUtils {

    @JvmStatic
    fun showSnackbar(activity: Activity, message: String, duration: Int, anchorViewId: Int, config: (Snackbar) -> Any?): Snackbar? {
        if (activity is BasePermissionsRequestActivity) {
            try { activity.snackbar?.dismiss() } catch (_: Exception) {}
        }

        val rootView = activity.findViewById<View>(android.R.id.content) as? ViewGroup
        // Returns null without showing anything when the content view is not a ViewGroup or has no
        // children.
        val view = rootView?.getChildAt(0) ?: return null
        val snackbar = Snackbar.make(view, message, duration)
        try {
            // An exception from anchoring is ignored, so the snackbar is still shown.
            snackbar.setAnchorView(anchorViewId)
        } catch (_: Exception) {}

        val snackbarTextView = ViewExtensions.lazyView(ViewLookup(snackbar.view, R.id.snackbar_text, 2))
        (snackbarTextView.value as TextView?)?.maxLines = 3

        // Config runs before the colors below, so the themed colors override any tint or text
        // color it sets.
        config.invoke(snackbar)

        // Each color tries the app attribute, then the Material attribute, then a color resource
        // that reads as 0 if it fails.
        snackbar.setBackgroundTint(
            ThemeUtils.resolveColor(view.context, AppR.attr.snackbarBackgroundColor, ThemeUtils.resolveColor(view.context, R.attr.colorSurface, getColor(view.context, AppR.color.surface)))
        )
        (snackbarTextView.value as TextView?)?.setTextColor(
            ThemeUtils.resolveColor(view.context, AppR.attr.snackbarTextColor, ThemeUtils.resolveColor(view.context, R.attr.colorOnSurface, getColor(view.context, AppR.color.onSurface)))
        )
        snackbar.setActionTextColor(
            ThemeUtils.resolveColor(view.context, AppR.attr.snackbarButtonColor, ThemeUtils.resolveColor(view.context, R.attr.colorSecondary, getColor(view.context, AppR.color.accent)))
        )

        if (!snackbar.isShownOrQueued) snackbar.show()

        return snackbar
    }

    @JvmStatic
    fun showSnackbarFromResource(activity: Activity, messageResId: Int, duration: Int, anchorViewId: Int, animationType: Int): Snackbar? {
        // With animationType 3, bit 2 is set, so LENGTH_SHORT is used. With 1, the given duration
        // is kept.
        val actualDuration = if ((animationType and 2) != 0) Snackbar.LENGTH_SHORT else duration
        return showSnackbar(activity, ThemeUtils.getString(activity, messageResId), actualDuration, anchorViewId, SqlDispatchFunction(11))
    }

    // Falls back to 0 when the color resource cannot be read.
    private fun getColor(context: Context, colorRes: Int): Int =
        try {
            ContextCompat.getColor(context, colorRes)
        } catch (_: Exception) {
            0
        }
}
