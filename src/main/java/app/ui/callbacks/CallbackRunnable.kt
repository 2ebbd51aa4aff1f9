package app.ui.callbacks

/**
 * The Runnable form of SwitchProvider: running it runs the provider of the same target and kind.
 */
class CallbackRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * Builds a new SwitchProvider on every run and discards its result.
     */
    override fun run() {
        SwitchProvider(target, kind).invoke()
    }
}
