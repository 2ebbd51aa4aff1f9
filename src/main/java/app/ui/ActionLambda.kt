/*
 * Turns one of two actions into a single-argument function, chosen by kind, with its three inputs
 * held untyped and cast only when invoked. Kind 0 takes a drawable, passes it to the optional
 * callback, and then loads the image. Every other kind takes a Snackbar. Both return Unit.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import app.actions.OpenFileListener
import app.extensions.ViewExtensions
import com.google.android.material.snackbar.Snackbar
import com.lvxingetch.wallhome.R
import com.prisanex.ui.activities.ViewerActivity
import java.io.File

class ActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val drawable = value as Drawable?
                val callback = first as ((Any?) -> Any?)?
                callback?.invoke(drawable)
                // The second and third inputs must be non-null or these casts throw, and the same
                // callback is handed on to loadImage.
                ViewExtensions.loadImage(second as AppCompatImageView, third as String, drawable, false, callback)
                return Unit
            }
            else -> {
                val snackbar = value as Snackbar
                val uri = first as Uri?
                if (uri != null) {
                    // With no uri, the snackbar is left without an open action.
                    snackbar.setAction(R.string.open, OpenFileListener(second as ViewerActivity, uri, third as File, 1))
                }
                return Unit
            }
        }
    }
}
