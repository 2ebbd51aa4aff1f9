/*
 * Applies each payment Result from a payRepository flow to PayViewModel, with kind choosing how.
 * Kind 0 stores the data in payResult, and kind 1 puts it in errorEvent and clears
 * purchaseInProgress. Kind 2 applies member info and sends a BackStackResult. Any other kind
 * toasts success or failure, applies member info and publishes successEvent. Every kind toasts a
 * non-null error message.
 */
package ads

import com.lvxingetch.wallhome.R
import com.belvinex.shared.viewmodel.PayViewModel
import kotlinx.coroutines.flow.FlowCollector
import ad.config.OrderQueryModel as PayResultModel
import policy.AdPolicy
import com.belvinex.shared.result.Result
import com.belvinex.shared.result.data
import com.belvinex.shared.result.error
import com.belvinex.shared.result.isSucceeded

class PayResultCollector : FlowCollector<Any?> {

    /**
     * Fixed at construction: 0 to 2 select their own branches, and every other value, such as the
     * 3 from PayOrderStatusCollect, takes the else branch.
     */
    val kind: Int
    val model: PayViewModel

    constructor(viewModel: PayViewModel, kind: Int) {
        this.kind = kind
        model = viewModel
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as Result<*>
                if (result.isSucceeded) {
                    model.payResult.value = result.data
                } else if (result is Result.Error) {
                    val message = result.error?.message
                    if (message != null) {
                        model.showToast(message)
                    }
                }
            }
            1 -> {
                val member = value as Result<*>
                if (member.isSucceeded) {
                    model.errorEvent.value = member.data
                    // Cleared on success and on error, and a result that is neither leaves it
                    // unchanged.
                    model.purchaseInProgress = false
                } else if (member is Result.Error) {
                    model.purchaseInProgress = false
                    val message = member.error?.message
                    if (message != null) {
                        model.showToast(message)
                    }
                }
            }
            2 -> {
                val restore = value as Result<PayResultModel>
                if (restore.isSucceeded) {
                    model.showToast(model.context.getString(R.string.belvinex_restore_success))
                    AdPolicy.applyPolicy(restore.data?.memberInfo)
                    // BackStackResult(true) on success and BackStackResult(false) on error let the
                    // receiver tell the outcome apart.
                    model.navigateEvent.value = BackStackResult(true)
                } else if (restore is Result.Error) {
                    model.navigateEvent.value = BackStackResult(false)
                    val message = restore.error?.message
                    if (message != null) {
                        model.showToast(message)
                    }
                }
            }
            else -> {
                val pay = value as Result<PayResultModel>
                if (pay.isSucceeded) {
                    val success = pay.data
                    // Null data, or isPaySuccess not being true, picks the failure text even
                    // though the Result succeeded.
                    val toastRes = if (success?.isPaySuccess == true) {
                        R.string.belvinex_pay_success
                    } else {
                        R.string.belvinex_pay_failure
                    }
                    model.showToast(model.context.getString(toastRes))
                    AdPolicy.applyPolicy(pay.data?.memberInfo)
                    model.successEvent.value = pay.data
                    // Reset to null after every succeeded result, including ones that toast pay
                    // failure.
                    model.errorEvent.value = null
                } else if (pay is Result.Error) {
                    val message = pay.error?.message
                    if (message != null) {
                        model.showToast(message)
                    }
                }
            }
        }
    }
}
