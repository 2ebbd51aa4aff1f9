/*
 * Base for the app's view models: keeps the Application as context and posts text toasts through
 * toastEvent, which BaseActivity observes and shows.
 */
package com.belvinex.shared.viewmodel

import event.MessageEvent
import event.MessageType
import event.ToastType
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.belvinex.shared.livedata.SingleLiveEvent

open class BaseViewModel(val context: Application) : AndroidViewModel(context) {

    val toastEvent = SingleLiveEvent<MessageEvent?>()

    fun showToast(message: String) {
        // Setting value directly means this must be called on the main thread.
        toastEvent.value = MessageEvent(
                MessageType(
                    type = ToastType.TOAST_TEXT,
                    text = message
                )
            )
    }
}
