/*
 * Passes ad requests straight to RemoteAdConfigDataSource: fetching the ad config and priority
 * order, and reporting ad events and eCPM. Each method returns the data source's flow unchanged,
 * with no caching or mapping added here.
 */
package com.belvinex.shared.data.repository

import com.belvinex.shared.data.model.AdConfigModel
import com.belvinex.shared.data.model.AdEcpmModel
import com.belvinex.shared.data.model.AdPriorityModel
import com.belvinex.shared.data.params.AdReportParams
import com.belvinex.shared.data.source.remote.RemoteAdConfigDataSource
import com.belvinex.shared.result.Result
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class AdConfigRepository @Inject constructor(
    private val remoteAdConfigDataSource: RemoteAdConfigDataSource
) {
    fun getRemoteAdConfig(): Flow<Result<AdConfigModel>> {
        return remoteAdConfigDataSource.getAdConfig()
    }

    fun addAdReport(parameters: AdReportParams): Flow<Result<Boolean>> {
        return remoteAdConfigDataSource.adReport(parameters)
    }

    fun addAdEcpmReport(adEcpm: AdEcpmModel): Flow<Result<Boolean>> {
        return remoteAdConfigDataSource.addAdEcpmReport(adEcpm)
    }

    /**
     * The same priority model type serves as both the request and the result.
     */
    fun getAdPrioritySort(adPriority: AdPriorityModel): Flow<Result<AdPriorityModel>> {
        return remoteAdConfigDataSource.getAdPrioritySort(adPriority)
    }
}
