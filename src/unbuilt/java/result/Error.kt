/*
 * Failure case of Result that carries an ErrorResult and fits any Result type.
 */
package result

data class Error(val error: ErrorResult) : Result<Nothing>()
