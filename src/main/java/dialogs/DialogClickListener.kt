package dialogs

import android.view.View
import com.belvinex.shared.ui.dialog.PrivacyPolicyBottomDialog

/**
 * A button of the privacy policy dialog: it closes the dialog and passes the answer on to the
 * dialog's callback; code 0 is exit, 1 is agree.
 */
class DialogClickListener(val dialog: PrivacyPolicyBottomDialog, val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Dismissed before the callback runs, so an exit or agree handler that finishes the
        // activity finds the dialog already closed.
        dialog.dismiss()
        // Any code other than EXIT_CODE counts as agree. With no callback set, the click only
        // closes the dialog.
        if (code == PrivacyPolicyBottomDialog.EXIT_CODE) {
            dialog.callback?.onExit()
        } else {
            dialog.callback?.onAgree()
        }
    }
}
