/*
 * Collects the token-keyed payment flow into PayResultCollector kind 2, which applies member info
 * and navigates back.
 */
package ads

import com.belvinex.shared.viewmodel.PayViewModel

class PayLoadByTokenCollect(
    val viewModel: PayViewModel,
    val token: String
) {
    suspend fun run() {
        viewModel.payRepository.observeWechatH5(token)
            .collect(PayResultCollector(viewModel, 2))
    }
}
