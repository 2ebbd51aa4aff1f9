/*
 * Passes an AdEcpmModel to AdConfigRepository.addAdEcpmReport and exposes its Boolean result flow
 * through FlowUseCase, which adds the dispatcher switch and exception-to-error mapping.
 */
package com.belvinex.shared.domain.ad

import com.belvinex.shared.data.model.AdEcpmModel
import com.belvinex.shared.data.repository.AdConfigRepository
import com.belvinex.shared.domain.FlowUseCase
import com.belvinex.shared.result.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * Holds no state of its own; each invoke calls addAdEcpmReport again for the given model.
 */
class AddAdEcpmReportRemoteUseCase @Inject constructor(
    private val adConfigRepository: AdConfigRepository,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<AdEcpmModel, Boolean>(dispatcher) {
    /**
     * The model is forwarded as adEcpm; its flow runs on the injected dispatcher.
     */
    override fun execute(parameters: AdEcpmModel): Flow<Result<Boolean>> =
        adConfigRepository.addAdEcpmReport(adEcpm = parameters)

}
