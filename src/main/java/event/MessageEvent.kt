package event

import com.belvinex.shared.ui.base.BaseActivity
import app.ui.callbacks.SwitchLambda

/**
 * A message for the screen, handled once: the first reader marks it handled.
 */
class MessageEvent(val content: MessageType) {

    /**
     * Starts false and this class never changes it, so marking it handled is left to the reader.
     */
    var hasBeenHandled = false

    /**
     * Shows the message on the activity (app.ui.callbacks.SwitchLambda kind 1).
     */
    fun showToast(activity: BaseActivity) {
        SwitchLambda(activity, 1).invoke(this)
    }
}
