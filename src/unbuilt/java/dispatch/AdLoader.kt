package dispatch

import app.payment.PayParamsContinuation
import app.payment.PaymentRepository
import app.payment.QueryOrderContinuation
import app.payment.SubmitPaymentContinuation
import b3.d
import splash2.SplashCallback
import ad.config.AdEcpmModel
import ad.config.AdPriorityRequestModel
import data.prefs.g_2
import request.SubmitPaymentRequest
import usecase.FlowUseCase

class AdLoader(
    val owner: SplashCallback,
    dispatcher: d,
    val kind: Int
) : FlowUseCase(dispatcher, 0) {

    /**
     * kind picks the call: 0 queries an order, 1 submits a payment, and any other value fetches
     * pay parameters. o and owner.target must fit that branch's types, or the casts throw.
     */
    override fun produceFlow(o: Any): g_2 = when (kind) {
        0 -> {
            val param = o as AdEcpmModel
            val repo = owner.target as PaymentRepository
            W0.a_2.i(QueryOrderContinuation(repo, param, null))
        }
        1 -> {
            val param = o as SubmitPaymentRequest
            val repo = owner.target as PaymentRepository
            W0.a_2.i(SubmitPaymentContinuation(repo, param, null))
        }
        else -> {
            val param = o as AdPriorityRequestModel
            val repo = owner.target as PaymentRepository
            W0.a_2.i(PayParamsContinuation(repo, param, null))
        }
    }
}
