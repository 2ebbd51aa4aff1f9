/*
 * Collects the pay-order flow for pageNo, handling each result with PayResultCollector kind 1.
 */
package ads

import com.belvinex.shared.viewmodel.PayViewModel

class PayLoadByIdCollect(
    val viewModel: PayViewModel,
    val pageNo: Int
) {
    suspend fun run() {
        viewModel.payRepository.observePayOrder(pageNo)
            .collect(PayResultCollector(viewModel, 1))
    }
}
