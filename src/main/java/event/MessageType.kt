package event

/**
 * The content of a MessageEvent: how to show it and its text, or for the *_RES types its text
 * resource.
 */
data class MessageType(val type: ToastType, val text: String? = null, val resId: Int = 0)
