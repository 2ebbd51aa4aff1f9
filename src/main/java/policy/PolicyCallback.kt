package policy

/**
 * The answer to the privacy policy dialog.
 */
interface PolicyCallback {
    fun onAgree()
    fun onExit()
}
