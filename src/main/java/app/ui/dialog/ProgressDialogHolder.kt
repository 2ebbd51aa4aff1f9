package app.ui.dialog

import com.belvinex.shared.ui.dialog.ProgressBottomDialog

/**
 * Holds the loading dialog that MessageEvent's loading types show and dismiss; one shared holder.
 */
class ProgressDialogHolder {
    var dialog: ProgressBottomDialog? = null

    companion object {
        @JvmField
        var instance: ProgressDialogHolder? = null

        @JvmField
        val reference = Reference()
    }

    /** Gives the shared holder, created on first use. */
    class Reference {
        /**
         * Synchronized on the Reference, so concurrent first calls create only one holder.
         * instance can also be assigned directly.
         */
        @Synchronized
        fun current(): ProgressDialogHolder = instance ?: ProgressDialogHolder().also { instance = it }
    }
}
