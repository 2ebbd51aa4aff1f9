/*
 * Sends one eCPM report. run builds an AdEcpmModel from the constructor values, passes it to the
 * view model's ecpmReportLoader, and collects the returned flow with EcpmResultCollector.
 */
package ads

import ad.config.AdEcpmModel
import com.belvinex.shared.viewmodel.AdViewModel

class AdRequestJob(
    private val viewModel: AdViewModel,
    private val sdkName: String?,
    private val slotId: String?,
    private val ecpm: String?,
    private val requestId: String?,
    private val ritType: String?,
    private val adRequestId: String?,
) {
    suspend fun run() {
        // Constructor values feed the model in order.
        val reports = viewModel.ecpmReportLoader.invoke(
            AdEcpmModel(
                sdkName = sdkName,
                slotId = slotId,
                ecpm = ecpm,
                requestId = requestId,
                ritType = ritType,
                adRequestId = adRequestId
            )
        )
        // collect suspends, so run returns only once this collection ends.
        reports.collect(EcpmResultCollector)
    }
}
