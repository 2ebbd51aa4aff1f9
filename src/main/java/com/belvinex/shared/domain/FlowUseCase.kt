/*
 * Runs a subclass's result flow on the injected dispatcher and turns any upstream exception into
 * one final EXECUTE_ERROR value.
 */
package com.belvinex.shared.domain

import com.belvinex.shared.result.Error
import com.belvinex.shared.result.ErrorResult
import com.belvinex.shared.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

abstract class FlowUseCase<in P, R>(
    private val coroutineDispatcher: CoroutineDispatcher
) {
    operator fun invoke(parameters: P): Flow<Result<R>> {
        return execute(parameters)
            .catch {
                // The cause is discarded; collectors get this value, then normal completion
                // instead of the exception.
                emit(Result.Error(ErrorResult(Error.EXECUTE_ERROR)))
            }
            .flowOn(coroutineDispatcher)
    }

    protected abstract fun execute(parameters: P): Flow<Result<R>>
}
