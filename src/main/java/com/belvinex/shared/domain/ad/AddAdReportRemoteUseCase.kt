/*
 * Forwards AdReportParams unchanged to AdConfigRepository.addAdReport; FlowUseCase runs that flow
 * on the injected dispatcher and maps thrown exceptions to EXECUTE_ERROR.
 */
package com.belvinex.shared.domain.ad

import com.belvinex.shared.data.params.AdReportParams
import com.belvinex.shared.data.repository.AdConfigRepository
import com.belvinex.shared.domain.FlowUseCase
import com.belvinex.shared.result.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class AddAdReportRemoteUseCase @Inject constructor(
    private val adConfigRepository: AdConfigRepository,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<AdReportParams, Boolean>(dispatcher) {
    /**
     * A Result.Error emitted by the repository passes through untouched; only thrown exceptions
     * are rewritten.
     */
    override fun execute(parameters: AdReportParams): Flow<Result<Boolean>> =
        adConfigRepository.addAdReport(parameters = parameters)

}
