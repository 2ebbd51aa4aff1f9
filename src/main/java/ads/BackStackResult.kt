package ads

/**
 * The answer of a restore: whether RestoreFragment leaves the back stack.
 */
data class BackStackResult(val shouldPop: Boolean)
