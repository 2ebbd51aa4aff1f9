/*
 * Holds an error code and its message as a value-compared pair.
 */
package result

data class ErrorResult(val code: Int, val message: String)
