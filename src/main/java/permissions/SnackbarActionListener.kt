package permissions

import android.app.Activity
import android.view.View
import com.fondesa.kpermissions.request.PermissionRequest
import com.google.android.material.snackbar.Snackbar

/**
 * The OK action of a permission rationale snackbar (ui.wallpaper.SwitchLambda kind 3): hides the
 * snackbar and asks for the permissions again.
 */
class SnackbarActionListener(
    private val request: PermissionRequest,
    private val activity: Activity,
    private val snackbar: Snackbar,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The snackbar is hidden before the request is sent again, so it does not stay on screen
        // behind the permission prompt.
        snackbar.dismiss()
        request.send()
    }
}
