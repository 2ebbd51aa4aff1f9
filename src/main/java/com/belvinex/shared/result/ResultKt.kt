/*
 * Helpers over Result: state checks, nullable accessors that return each payload only for its
 * matching state, and pushing successful data into a LiveData or StateFlow while other states are
 * ignored.
 */
package com.belvinex.shared.result

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A Success holding null counts as empty rather than succeeded.
 */
val Result<*>.isSucceeded: Boolean
    get() = this is Result.Success<*> && data != null

val Result<*>.isProgress: Boolean
    get() = this is Result.Progress

val Result<*>.isEmpty: Boolean
    get() = this is Result.Success<*> && data == null

val Result<*>.isError: Boolean
    get() = this is Result.Error

val Result<*>.isLoading: Boolean
    get() = this is Result.Loading

fun <T> Result<T>.successOr(fallback: T): T {
    // The fallback is also returned when a Success holds null, since ?: cannot tell a null payload
    // from a non-Success result.
    return (this as? Result.Success<T>)?.data ?: fallback
}

val <T> Result<T>.data: T?
    get() {
        return (this as? Result.Success<T>)?.data
    }

val <T> Result<T>.error: ErrorResult?
    get() {
        return (this as? Result.Error)?.error
    }

val <T> Result<T>.progress: ProgressResult?
    get() {
        return (this as? Result.Progress)?.progress
    }

/**
 * Non-Success results leave the holder untouched.
 */
fun <T> Result<T>.updateOnSuccess(liveData: MutableLiveData<T>) {
    if (this is Result.Success<T>) {
        liveData.value = this.data
    }
}

fun <T> Result<T>.updateOnSuccess(stateFlow: MutableStateFlow<T>) {
    if (this is Result.Success<T>) {
        stateFlow.value = this.data
    }
}
