package choice

import android.content.DialogInterface

/**
 * Records the position of the item clicked in a single-choice dialog list in the holder; the
 * dialog stays open. kind is the caller's branch number (the language dialog passes 1).
 */
class SingleChoiceClickListener(
    @JvmField val holder: SingleChoiceHolder,
    @JvmField val kind: Int
) : DialogInterface.OnClickListener {
    /**
     * which is the clicked position. kind is not read here, and the dialog is never dismissed.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        holder.checkedItem = which
    }
}
