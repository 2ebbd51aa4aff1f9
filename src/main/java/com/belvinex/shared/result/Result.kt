/*
 * Four states a call can report: success with data, error with ErrorResult, loading, or progress.
 */
package com.belvinex.shared.result

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val error: ErrorResult) : Result<Nothing>()
    object Loading : Result<Nothing>()
    data class Progress(val progress: ProgressResult) : Result<Nothing>()
}
