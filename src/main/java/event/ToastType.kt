package event

/**
 * How a MessageEvent is shown; app.ui.callbacks.SwitchLambda kind 1 picks the branch by ordinal.
 */
enum class ToastType {
    /**
     * The shown branch is chosen by ordinal, so reordering or inserting entries changes which
     * branch runs.
     */
    TOAST_RES,
    TOAST_TEXT,
    SNACKBAR_RES,
    SNACKBAR_TEXT,
    LOADING_SHOW,
    LOADING_DISMISS,
    NONE,
    CUSTOM
}
