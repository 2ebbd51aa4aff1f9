package ads

import com.lvxingetch.wallhome.R
import com.belvinex.shared.viewmodel.PayViewModel
import kotlinx.coroutines.flow.FlowCollector
import model.PayResultModel
import policy.AdPolicy
import result.Error
import result.Result
import util.errorResult
import util.getOrNull
import util.isSuccess

class PayResultCollector : FlowCollector<Any?> {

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
                if (result.isSuccess()) {
                    model._payResult.value = result.getOrNull()
                } else if (result is Error) {
                    val message = result.errorResult()?.message
                    if (message != null) {
                        model.showToast(message)
                    }
                }
            }
            1 -> {
                val member = value as Result<*>
                if (member.isSuccess()) {
                    model._errorEvent.value = member.getOrNull()
                    model.openMemberPay = false
                } else if (member is Error) {
                    model.openMemberPay = false
                    val message = member.errorResult()?.message
                    if (message != null) {
                        model.showToast(message)
                    }
                }
            }
            2 -> {
                val restore = value as Result<PayResultModel>
                if (restore.isSuccess()) {
                    model.showToast(model.context.getString(R.string.belvinex_restore_success))
                    AdPolicy.applyPolicy(restore.getOrNull()?.payload)
                    model._navigateEvent.value = BackStackResult(true)
                } else if (restore is Error) {
                    model._navigateEvent.value = BackStackResult(false)
                    val message = restore.errorResult()?.message
                    if (message != null) {
                        model.showToast(message)
                    }
                }
            }
            else -> {
                val pay = value as Result<PayResultModel>
                if (pay.isSuccess()) {
                    val success = pay.getOrNull()
                    val toastRes = if (success?.success == true) {
                        R.string.belvinex_pay_success
                    } else {
                        R.string.belvinex_pay_failure
                    }
                    model.showToast(model.context.getString(toastRes))
                    AdPolicy.applyPolicy(pay.getOrNull()?.payload)
                    model._successEvent.value = pay.getOrNull()
                    model._errorEvent.value = null
                } else if (pay is Error) {
                    val message = pay.errorResult()?.message
                    if (message != null) {
                        model.showToast(message)
                    }
                }
            }
        }
    }
}
