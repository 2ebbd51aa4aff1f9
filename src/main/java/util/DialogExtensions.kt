package util

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Sets the dialog's title from a string resource. */
fun MaterialAlertDialogBuilder.setDialogTitle(@StringRes title: Int): MaterialAlertDialogBuilder =
    setTitle(title)

/** Adds an OK button; its click passes the dialog (a DialogInterface) to the action. */
fun MaterialAlertDialogBuilder.setPositiveAction(action: (Any?) -> Any?): MaterialAlertDialogBuilder =
    setPositiveButton(android.R.string.ok) { dialog, _ -> action(dialog) }

/** Builds a Material dialog on this context, lets config set the builder up, and shows it. */
fun Context.showDialog(config: (Any?) -> Any?): AlertDialog {
    val builder = MaterialAlertDialogBuilder(this)
    // config runs before show(), so everything it sets is in place when the dialog appears.
    config(builder)
    // show() creates and displays the dialog, so the returned dialog is already visible.
    return builder.show()
}
