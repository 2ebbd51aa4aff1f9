/*
 * Reports one ad event. run maps the type and status enums to their values, builds AdReportParams
 * and collects the report loader's flow with AdReportCollector, which logs success or failure for
 * this status.
 */
package ads

import com.belvinex.shared.enums.AdStatus
import com.belvinex.shared.viewmodel.AdViewModel
import com.belvinex.shared.data.params.AdReportParams
import com.belvinex.shared.enums.AdType

class ReportAdEventJob(
    private val viewModel: AdViewModel,
    private val adType: AdType,
    private val adStatus: AdStatus,
    private val errorCode: Int?,
    private val errorMessage: String?,
    private val adId: String?,
    private val requestId: String?,
    private val adNetwork: String?,
) {
    /**
     * adNetwork must be non-null: the !! throws NullPointerException before any request is made.
     */
    suspend fun run() {
        // A null errorCode is sent as 0.
        val reports = viewModel.adReportLoader.invoke(
            AdReportParams(
                adType = adType.value,
                adStatus = adStatus.value,
                adErrorCode = errorCode ?: 0,
                adErrorMsg = errorMessage,
                adId = adId,
                requestId = requestId,
                adn = adNetwork!!
            )
        )
        reports.collect(AdReportCollector(adStatus, 0))
    }
}
