/*
 * Collects the order-status flow, storing each success in payResult through PayResultCollector
 * kind 0.
 */
package ads

import com.belvinex.shared.viewmodel.PayViewModel

class PayLoadCollect(val viewModel: PayViewModel) {
    suspend fun run() {
        viewModel.payRepository.observeOrderStatus()
            .collect(PayResultCollector(viewModel, 0))
    }
}
