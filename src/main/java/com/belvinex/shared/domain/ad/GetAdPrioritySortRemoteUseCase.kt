/*
 * Hands an AdPriorityModel to AdConfigRepository.getAdPrioritySort and returns its result flow
 * through FlowUseCase.
 */
package com.belvinex.shared.domain.ad

import com.belvinex.shared.data.model.AdPriorityModel
import com.belvinex.shared.data.repository.AdConfigRepository
import com.belvinex.shared.domain.FlowUseCase
import com.belvinex.shared.result.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class GetAdPrioritySortRemoteUseCase @Inject constructor(
    private val adConfigRepository: AdConfigRepository,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<AdPriorityModel, AdPriorityModel>(dispatcher) {
    /**
     * The parameter goes to the repository as is; any model it emits reaches callers unchanged
     * unless the flow throws.
     */
    override fun execute(parameters: AdPriorityModel): Flow<Result<AdPriorityModel>> =
        adConfigRepository.getAdPrioritySort(parameters)

}
