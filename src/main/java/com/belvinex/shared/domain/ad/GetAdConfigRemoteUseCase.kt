/*
 * Fetches the remote ad configuration from AdConfigRepository as a flow of Result, run through
 * FlowUseCase's dispatcher and error handling.
 */
package com.belvinex.shared.domain.ad

import com.belvinex.shared.data.model.AdConfigModel
import com.belvinex.shared.data.repository.AdConfigRepository
import com.belvinex.shared.domain.FlowUseCase
import com.belvinex.shared.result.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class GetAdConfigRemoteUseCase @Inject constructor(
    private val adConfigRepository: AdConfigRepository,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, AdConfigModel>(dispatcher) {
    /**
     * Takes Unit, so callers invoke it with Unit; the parameter is ignored.
     */
    override fun execute(parameters: Unit): Flow<Result<AdConfigModel>> =
        adConfigRepository.getRemoteAdConfig()

}
