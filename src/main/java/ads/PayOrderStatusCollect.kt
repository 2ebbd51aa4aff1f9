/*
 * Collects the pay status for orderSn, and kind 3 falls to PayResultCollector's else branch.
 */
package ads

import com.belvinex.shared.viewmodel.PayViewModel

class PayOrderStatusCollect(
    val viewModel: PayViewModel,
    val orderSn: String
) {
    suspend fun run() {
        viewModel.payRepository.getOrderSnPayStatus(orderSn)
            .collect(PayResultCollector(viewModel, 3))
    }
}
