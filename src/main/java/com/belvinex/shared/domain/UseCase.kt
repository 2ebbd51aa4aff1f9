package com.belvinex.shared.domain

import com.belvinex.shared.result.Error
import com.belvinex.shared.result.ErrorResult
import com.belvinex.shared.result.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Single-shot variant: runs execute on the given dispatcher and returns a Result, throwing only
 * the caller's cancellation.
 */
abstract class UseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {
    suspend operator fun invoke(parameters: P): Result<R> {
        return try {
            withContext(coroutineDispatcher) {
                val result = execute(parameters)
                Result.Success(result)
            }
        } catch (e: Exception) {
            // Cancellation goes on to the caller; every other Exception collapses to
            // EXECUTE_ERROR, and the cause is discarded.
            if (e is CancellationException) throw e
            Result.Error(ErrorResult(Error.EXECUTE_ERROR))
        }
    }

    @Throws(RuntimeException::class)
    protected abstract suspend fun execute(parameters: P): R
}
