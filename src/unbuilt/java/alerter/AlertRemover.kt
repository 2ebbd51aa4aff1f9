/*
 * Runnable that is posted against an Alert. Action 0 removes the alert from its parent and then
 * fires onHideListener, logging any failure instead of throwing. Action 1 calls hide(). Any other
 * value quietly removes the alert from a ViewGroup parent, if it has one.
 */
package alerter

import android.util.Log
import android.view.ViewGroup

class AlertRemover(alertView: Alert?, val action: Int) : Runnable {

        private var alertView: Alert? = null

        init {
            this.alertView = alertView
        }

    override fun run() {
        when (action) {
            0 -> try {
                // A null alertView throws here, and the outer catch logs it.
                if (alertView!!.parent != null) {
                    try {
                        (alertView!!.parent as ViewGroup).removeView(alertView)
                        // Runs only after removeView succeeds, so a failed removal skips the
                        // listener.
                        alertView!!.onHideListener?.onHide()
                    } catch (ex: Exception) {
                        Log.e(AlertRemover::class.java.getSimpleName(), "Cannot remove from parent layout")
                    }
                }
            } catch (e: Exception) {
                Log.e(AlertRemover::class.java.getSimpleName(), Log.getStackTraceString(e))
            }
            // This branch has no catch, so a null alertView throws out of run.
            1 -> alertView!!.hide()
            else -> if (alertView != null) {
                // The safe cast skips removal when the parent is missing or is not a ViewGroup.
                val vg = alertView!!.parent as? ViewGroup
                vg?.removeView(alertView)
            }
        }
    }
}
