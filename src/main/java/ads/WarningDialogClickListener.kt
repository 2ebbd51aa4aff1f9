package ads

import ad.config.AppVerifierModel
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prisanex.app.MainActivity
import kotlin.system.exitProcess

/**
 * The OK button of the verification warning: it opens the app's store page when the answer asks
 * for it, and ends the app when the answer says to finish.
 */
class WarningDialogClickListener(
    val builder: MaterialAlertDialogBuilder,
    val model: AppVerifierModel,
    val activity: MainActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (model.toMarket) {
            // An empty package name in the answer falls back to this app's own.
            val packageName = model.packageName.ifEmpty { activity.packageName }
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        // Runs after the store page is opened, so both can happen. The task's screens are finished
        // first, then the process exits.
        if (model.isFinish) {
            activity.finishAffinity()
            exitProcess(0)
        }
    }
}
