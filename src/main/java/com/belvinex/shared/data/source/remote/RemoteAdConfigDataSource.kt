/*
 * Exposes the ad endpoints of ApiService as Flow<Result<...>> values: each method passes one API
 * call to the inherited execute helper and returns the flow it builds. The class keeps no state
 * beyond the injected service, so its methods can be called in any order.
 */
package com.belvinex.shared.data.source.remote

import com.belvinex.shared.data.model.AdConfigModel
import com.belvinex.shared.data.model.AdEcpmModel
import com.belvinex.shared.data.model.AdPriorityModel
import com.belvinex.shared.data.net.ApiService
import com.belvinex.shared.data.params.AdReportParams
import com.belvinex.shared.data.source.BaseRemoteDataSource
import com.belvinex.shared.result.Result
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class RemoteAdConfigDataSource @Inject constructor(
    private val apiService: ApiService
) : BaseRemoteDataSource() {

    fun getAdConfig(): Flow<Result<AdConfigModel>> = execute {
        apiService.getAdConfig()
    }

    fun adReport(
        parameters: AdReportParams
    ): Flow<Result<Boolean>> = execute {
        // Each field of AdReportParams is forwarded by name, so a field added to the params class
        // reaches the server only once it is also passed here.
        apiService.adReport(
            adType = parameters.adType,
            adStatus = parameters.adStatus,
            adErrorCode = parameters.adErrorCode,
            adErrorMsg = parameters.adErrorMsg,
            adId = parameters.adId,
            requestId = parameters.requestId,
            adn = parameters.adn,
        )
    }

    fun addAdEcpmReport(adEcpm: AdEcpmModel): Flow<Result<Boolean>> = execute {
        apiService.adEcpmReport(adEcpm)
    }

    fun getAdPrioritySort(adPriority: AdPriorityModel): Flow<Result<AdPriorityModel>> = execute {
        apiService.getAdPrioritySort(adPriority)
    }

}
