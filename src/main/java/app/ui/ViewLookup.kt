package app.ui

import android.view.View

/**
 * Deferred lookup of the child of view with the given id; null when it is absent or the lookup
 * throws. Kind 2 is the snackbar's text view (SnackbarUtils).
 */
class ViewLookup(private val view: View, private val id: Int, private val kind: Int) : () -> Any? {
    /**
     * kind is not read here. Any exception, not only a missing view, gives null.
     */
    override fun invoke(): Any? =
        try {
            view.findViewById<View>(id)
        } catch (e: Exception) {
            null
        }
}
