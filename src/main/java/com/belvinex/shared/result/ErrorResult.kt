/*
 * Mutable error code and message, buildable straight from an Error constant.
 */
package com.belvinex.shared.result

data class ErrorResult(
    var code: Int,
    var message: String
) {
    constructor(error: Error) : this(error.code, error.message)
}
