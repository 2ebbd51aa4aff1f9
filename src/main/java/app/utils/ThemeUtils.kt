package app.utils

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Theme and resource reads for the snackbars.
 */
object ThemeUtils {

    /** The colour the theme gives attr, or default when the theme doesn't set it. */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int, default: Int): Int {
        val value = TypedValue()
        // If the theme does not set attr, default is returned and value is left unread.
        if (!context.theme.resolveAttribute(attr, value, true)) return default
        // A colour resource arrives as resourceId and is read through ContextCompat. A literal
        // colour sits in data, with resourceId 0.
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    @JvmStatic
    fun getString(context: Context, resId: Int): String = context.getString(resId)
}
