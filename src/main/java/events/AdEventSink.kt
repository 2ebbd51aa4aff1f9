package events

import app.payment.OrderNoContinuation
import app.payment.PayNoContinuation
import app.payment.PaymentRepository
import app.payment.StatusContinuation
import app.payment.WechatH5Continuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flowOn

/**
 * The membership store's repository: the products, a new order, an order's payment status and a
 * restore by transaction number, each as a flow of results.
 */
class AdEventSink(val repository: PaymentRepository, private val dispatcher: CoroutineDispatcher) {

    /** The products on sale. */
    fun observeOrderStatus() = repository.execute(StatusContinuation(repository)::invoke).flowOn(dispatcher)

    /** Creates an order for the product, paid through WeChat H5. */
    fun observePayOrder(productId: Int) =
        repository.execute(WechatH5Continuation(repository, productId)::invoke).flowOn(dispatcher)

    /** Restores a purchase by its transaction number. */
    fun observeWechatH5(transactionSn: String) =
        repository.execute(PayNoContinuation(repository, transactionSn)::invoke).flowOn(dispatcher)

    /** The payment status of an order. */
    fun getOrderSnPayStatus(orderSn: String) =
        repository.execute(OrderNoContinuation(repository, orderSn)::invoke).flowOn(dispatcher)
}
