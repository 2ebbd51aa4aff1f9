package ads

import ad.config.AdEcpmModel

import com.belvinex.shared.viewmodel.AdViewModel

class AdRequestJob(
    private val viewModel: AdViewModel,
    private val url: String?,
    private val cls: String?,
    private val view: String?,
    private val exitCls: String?,
    private val view1: String?,
    private val token: String?,
) {
    suspend fun run() {
        // Constructor values feed the model in order: url is the ad key, cls the ad type, view the
        // app key, exitCls the app name.
        val home = viewModel.backupAdLoader.invoke(
            AdEcpmModel(
                sdkName = url,
                slotId = cls,
                ecpm = view,
                requestId = exitCls,
                ritType = view1,
                adRequestId = token
            )
        )
        // Results are handled by EcpmResultCollector.
        home.collect(EcpmResultCollector)
    }
}
