package event

/**
 * The content of a MessageEvent: how to show it and its text.
 */
data class MessageType(val type: ToastType, val text: String? = null)
