package com.prisanex.ui.activities.base

import android.Manifest
import android.os.Build
import app.ui.SnackbarUtils
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.anyShouldShowRationale
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import com.google.android.material.snackbar.Snackbar
import com.lvxingetch.wallhome.R
import db.SqlDispatchFunction
import ui.wallpaper.SwitchLambda

/**
 * An activity that asks for the storage permission where saving a wallpaper needs it (below
 * Android 10), explains it in a snackbar when the user said no, and then runs
 * onPermissionsAccepted.
 */
abstract class BasePermissionsRequestActivity : BaseThemedActivity(), PermissionRequest.Listener {

    /** The snackbar shown last; SnackbarUtils hides it before showing the next. */
    var snackbar: Snackbar? = null

    /** The view snackbars are shown above; 0 for none. */
    open val snackbarAnchorId: Int
        get() = 0

    /**
     * Built once, with this activity as its listener, so results come to onPermissionsResult.
     */
    private val storagePermissionRequest: PermissionRequest by lazy {
        permissionsBuilder(Manifest.permission.WRITE_EXTERNAL_STORAGE).build().also { it.addListener(this) }
    }

    fun requestStoragePermission() {
        // From Android 10 the files go to the app's own folder, which needs no permission, so the
        // work runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            onPermissionsAccepted()
        } else {
            storagePermissionRequest.send()
        }
    }

    override fun onPermissionsResult(result: List<PermissionStatus>) {
        // All granted runs the work. Otherwise the rationale is shown when the system says to.
        // Otherwise the user has refused for good and only gets a notice.
        when {
            result.allGranted() -> onPermissionsAccepted()
            result.anyShouldShowRationale() -> showPermissionRationale(storagePermissionRequest)
            else -> snackbar = SnackbarUtils.showSnackbar(
                this, getString(R.string.permission_denied), Snackbar.LENGTH_LONG, snackbarAnchorId, SqlDispatchFunction(11)
            )
        }
    }

    /** The rationale with an OK action that asks again (ui.wallpaper.SwitchLambda kind 3). */
    fun showPermissionRationale(request: PermissionRequest) {
        // Indefinite: it stays until the user acts, since its action asks again.
        snackbar = SnackbarUtils.showSnackbar(
            this, getString(R.string.permission_rationale), Snackbar.LENGTH_INDEFINITE, snackbarAnchorId,
            SwitchLambda(3, request, this)
        )
    }

    /** Runs once the permission is granted, or at once where none is needed. */
    open fun onPermissionsAccepted() {}
}
