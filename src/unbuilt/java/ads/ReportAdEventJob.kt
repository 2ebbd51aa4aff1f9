package ads

import adtype.AdShowType

import com.belvinex.shared.viewmodel.AdViewModel

import request.AdRequest

import report.AdReportModel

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
        val home = viewModel.adLoader.execute(
            AdReportModel(
                adKey = key.key,
                adType = view.code,
                from = from ?: 0,
                cls = cls,
                exitCls = view1,
                view = exitCls,
                token = token
            )
        )
        home.collect(AdReportCollector(view, 0))
    }
}
