package res

import android.content.Context

/**
 * Reads of app resources with a fallback.
 */
object ResourceUtils {

    /** The bool resource id, or default when it can't be read. */
    @JvmStatic
    fun getBoolean(context: Context, id: Int, default: Boolean): Boolean =
        try {
            // Any exception, such as an id that is not a bool resource, yields default instead of
            // crashing.
            context.resources.getBoolean(id)
        } catch (e: Exception) {
            default
        }
}
