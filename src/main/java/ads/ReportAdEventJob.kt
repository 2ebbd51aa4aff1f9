package ads

import com.belvinex.shared.enums.AdStatus as AdShowType

import com.belvinex.shared.viewmodel.AdViewModel

import com.belvinex.shared.data.params.AdReportParams
import com.belvinex.shared.enums.AdType as AdRequest

class ReportAdEventJob(
    private val viewModel: AdViewModel,
    private val key: AdRequest,
    private val view: AdShowType,
    private val from: Int?,
    private val cls: String?,
    private val view1: String?,
    private val exitCls: String?,
    private val token: String?,
) {
    suspend fun run() {
        // A null from is sent as 0.
        val home = viewModel.adLoader.invoke(
            AdReportParams(
                adType = key.value,
                adStatus = view.value,
                adErrorCode = from ?: 0,
                adErrorMsg = cls,
                adId = view1,
                requestId = exitCls,
                adn = token!!
            )
        )
        home.collect(AdReportCollector(view, 0))
    }
}
