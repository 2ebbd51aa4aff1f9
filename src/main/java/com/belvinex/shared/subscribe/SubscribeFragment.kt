/*
 * Shows the products from PayViewModel.payResult as buttons. A tap launches PayLoadByIdCollect,
 * and the order arriving on errorEvent opens WebViewActivity with the order's payInfo as its url.
 * The order number stays in pendingOrderSn, and while it is set, each onResume launches
 * PayOrderStatusCollect. The result on successEvent clears the number and shows the paid or failed
 * text. The view model's purchaseInProgress flag keeps a second tap from starting another order.
 */
package com.belvinex.shared.subscribe

import ad.config.OrderQueryModel
import ad.config.PayResponseModel
import ad.config.ProductsModel
import ads.PayLoadByIdCollect
import ads.PayOrderStatusCollect
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.belvinex.shared.ui.webview.WebViewActivity
import com.belvinex.shared.viewmodel.PayViewModel
import com.google.android.material.button.MaterialButton
import com.lvxingetch.wallhome.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The products on sale. Buying one creates an order and opens its payment page; back on this
 * screen the order's status is queried, and a paid order puts the membership in force.
 */
@AndroidEntryPoint
class SubscribeFragment : Hilt_SubscribeFragment() {

    /** The backend's base URL, from the singleton component. */
    @JvmField
    var injectedText: String = ""

    /**
     * activityViewModels scopes this to the activity, so it is the same instance the activity and
     * its other fragments get.
     */
    val payViewModel: PayViewModel by activityViewModels()

    /** The order whose payment page was opened and whose status is still to be queried. */
    var pendingOrderSn: String? = null

    /**
     * createContentView sets both views; showProducts and the successEvent observer need them set
     * first.
     */
    private lateinit var productList: LinearLayout
    private lateinit var statusText: TextView

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.belvinex_fragment_subscribe, container, false)
        productList = view.requireViewById(R.id.product_list)
        statusText = view.requireViewById(R.id.status_text)
        view.requireViewById<View>(R.id.restore_button).setOnClickListener {
            (requireActivity() as StoreActivity).openRestore()
        }
        return view
    }

    override fun initViews() {
        (payViewModel.payResult as LiveData<Any?>).observe(viewLifecycleOwner) { showProducts(it as List<*>?) }
        // A null value opens nothing, while a value of any other type would throw at the cast.
        payViewModel.errorEvent.observe(viewLifecycleOwner, Observer<Any?> { order -> (order as PayResponseModel?)?.let { openPayment(it) } })
        payViewModel.successEvent.observe(viewLifecycleOwner, Observer<Any?> { result ->
            pendingOrderSn = null
            // A null result, or an isPaySuccess that is not true, counts as failed; for example,
            // isPaySuccess null shows belvinex_pay_failure.
            val paid = (result as OrderQueryModel?)?.isPaySuccess == true
            statusText.setText(if (paid) R.string.belvinex_pay_success else R.string.belvinex_pay_failure)
        })
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the payment page resumes this fragment. With no pending order this
        // returns, and otherwise the query repeats on every resume until successEvent clears it.
        val orderSn = pendingOrderSn ?: return
        // The query runs in viewModelScope, so it keeps going if the fragment's view is torn down.
        payViewModel.viewModelScope.launch { PayOrderStatusCollect(payViewModel, orderSn).run() }
    }

    private fun showProducts(products: List<*>?) {
        // The old buttons are removed first, so a new list replaces them instead of being
        // appended. A null list, or one with no ProductsModel items, leaves the area empty.
        productList.removeAllViews()
        products?.filterIsInstance<ProductsModel>()?.forEach { product ->
            val button = MaterialButton(requireContext())
            button.text = getString(R.string.belvinex_product_format, product.productName, product.price, product.description)
            button.isAllCaps = false
            button.setOnClickListener { buy(product) }
            productList.addView(button)
        }
    }

    private fun buy(product: ProductsModel) {
        // A tap does nothing while the flag is set. The flag lives on the shared view model, so it
        // survives the view being recreated.
        if (payViewModel.purchaseInProgress) return
        payViewModel.purchaseInProgress = true
        payViewModel.viewModelScope.launch { PayLoadByIdCollect(payViewModel, product.id).run() }
    }

    private fun openPayment(order: PayResponseModel) {
        // The order number is saved before leaving, so onResume knows which order to query on
        // return.
        pendingOrderSn = order.orderSn
        startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("url", order.payInfo))
    }
}
