/*
 * Drives the subscription store under Robolectric against the backend that
 * AppTestSupport.backend() starts: the store opened from the main toolbar's VIP item, purchases,
 * the return from the payment page, a restore by transaction number, the app verification and a
 * refused order. The helpers chain together: products reads the buttons of the product list, buy
 * clicks one and takes the order number from the payment page's url, and comeBack pauses and
 * resumes the store and then waits for the toast that the order query leads to. AdPolicy holds the
 * membership state that every purchase test checks afterwards. Each check that follows
 * asynchronous work goes through waitFor.
 */
package com.belvinex.shared.subscribe

import ads.PayLoadByIdCollect
import android.view.View
import android.widget.EditText
import com.belvinex.shared.ui.webview.WebViewActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import androidx.lifecycle.viewModelScope
import com.lvxingetch.wallhome.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import policy.AdPolicy
import testing.AppTestSupport
import testing.AppTestSupport.waitFor
import testing.StartFlow

/** The store from the main screen's VIP item, a purchase, a restore, and the app verification. */
@RunWith(RobolectricTestRunner::class)
class StoreTest {

    /**
     * Returns an empty list while the product list is not inflated yet, so waitFor can keep
     * asking; every child is cast to MaterialButton, so a child of any other type would throw
     * here.
     */
    private fun products(store: StoreActivity): List<MaterialButton> {
        val list = store.findViewById<android.widget.LinearLayout>(R.id.product_list) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) as MaterialButton }
    }

    /**
     * Resolves a string resource through the application, so toasts can be compared as plain text.
     */
    private fun toast(res: Int) = AppTestSupport.app.getString(res)

    /** Buys a product (the first unless told): the order is created and its payment page opened. */
    private fun buy(controller: ActivityController<StoreActivity>, index: Int = 0): String {
        // The store must show exactly three products before a click, so index must be 0, 1 or 2.
        waitFor { products(controller.get()).size == 3 }
        products(controller.get())[index].performClick()
        // The order number is the text after "orderSn=" in the started page's url, e.g. a url
        // ending "?orderSn=A1" gives "A1"; without that marker substringAfter returns the whole
        // url.
        val page = AppTestSupport.nextIntent(WebViewActivity::class.java).getStringExtra("url")!!
        return page.substringAfter("orderSn=")
    }

    /** Back from the payment page: the order's status is queried. */
    private fun comeBack(controller: ActivityController<StoreActivity>, expectedToast: String) {
        // Clears earlier toasts so the wait below cannot match a toast left over from a previous
        // purchase.
        ShadowToast.reset()
        // Pause then resume is what the store sees on return from the payment page, and the resume
        // is what makes it query the order.
        controller.pause().resume()
        waitFor { ShadowToast.getTextOfLatestToast() == expectedToast }
    }

    @Test
    fun theVipItemOpensTheStoreWhereAPaidOrderPutsTheMembershipInForce() {
        val backend = AppTestSupport.backend()
        val main = StartFlow.toMainScreen()
        val menu = main.requireViewById<MaterialToolbar>(R.id.toolbar).menu
        val controller = openStore(main)
        // The fire item is visible before any purchase; the last wait shows it hidden once the
        // membership holds.
        assertTrue(menu.findItem(R.id.action_fire).isVisible)
        waitFor { products(controller.get()).size == 3 }
        assertTrue(products(controller.get()).first().text.startsWith("Monthly Membership · ¥12.00"))

        val orderSn = buy(controller)
        // The first order is left unpaid, so the query reports failure and ads stay allowed.
        comeBack(controller, toast(R.string.belvinex_pay_failure))
        assertFalse(AdPolicy.isAdsBlocked())

        // The stand-in takes no payment: the test marks the order paid, then buys again.
        val second = buy(controller)
        // markPaid gives a non-null result here, which shows the backend knew the second order.
        assertNotNull(backend.markPaid(second))
        comeBack(controller, toast(R.string.belvinex_pay_success))
        assertTrue(AdPolicy.memberInfo!!.isMember && AdPolicy.isAdsBlocked())
        // Each purchase gets its own order number.
        assertTrue(orderSn != second)
        // The toolbar menu changes only after the membership update reaches the main screen, hence
        // the wait.
        waitFor { !menu.findItem(R.id.action_fire).isVisible }
    }

    /** The store from the main screen's VIP item. */
    private fun openStore(main: com.prisanex.app.MainActivity): ActivityController<StoreActivity> {
        val menu = main.requireViewById<MaterialToolbar>(R.id.toolbar).menu
        // The VIP item shows only once startup is done, so the click waits for it.
        waitFor { menu.findItem(R.id.action_vip).isVisible }
        menu.performIdentifierAction(R.id.action_vip, 0)
        // The store is built from the intent the VIP action started, so it receives that intent's
        // extras.
        return Robolectric.buildActivity(StoreActivity::class.java, AppTestSupport.nextIntent(StoreActivity::class.java)).setup()
    }

    @Test
    fun aLifetimeMembershipLastsThroughANewStartAndAnUnpaidOrder() {
        val backend = AppTestSupport.backend()
        val store = openStore(StartFlow.toMainScreen())
        // Buys the third product (index 2), which this test expects to be the lifetime membership.
        assertNotNull(backend.markPaid(buy(store, 2)))
        comeBack(store, toast(R.string.belvinex_pay_success))

        // A new start of the app: its process-wide state is gone, the backend remembers the device.
        AppTestSupport.resetApp()
        // Splash reports counted before the new start; the equal count afterwards shows the new
        // start added none.
        val splashReports = backend.adReports().count { it["adType"] == "splash" }
        val main = StartFlow.toMainScreen(firstRun = false, splashAd = false)
        // After the reset the membership is known only once it is read back, so it appears after a
        // wait.
        waitFor { AdPolicy.memberInfo?.isPermanentMember == true }
        assertTrue(AdPolicy.isAdsBlocked())
        assertEquals(splashReports, backend.adReports().count { it["adType"] == "splash" })

        val again = openStore(main)
        buy(again)
        // A new unpaid order reports failure, yet the lifetime membership still keeps ads blocked.
        comeBack(again, toast(R.string.belvinex_pay_failure))
        assertTrue(AdPolicy.isAdsBlocked())
    }

    @Test
    fun restoreAsksForANumberRefusesAnUnknownOneAndRestoresAPaidOne() {
        val backend = AppTestSupport.backend()
        // Built without the main screen, so the store starts with no intent extras.
        val controller = Robolectric.buildActivity(StoreActivity::class.java).setup()
        val store = controller.get()
        // The paid order's number is what the user later types as the transaction number.
        val paid = backend.markPaid(buy(controller))!!
        store.findViewById<View>(R.id.restore_button)!!.performClick()
        // RestoreFragment takes the place of the content in the container whose id is the binding
        // root's id.
        waitFor { store.supportFragmentManager.findFragmentById(store.binding.root.id) is RestoreFragment }
        val restore = store.supportFragmentManager.findFragmentById(store.binding.root.id) as RestoreFragment
        val input = restore.viewBinding.transactionInput as EditText

        restore.viewBinding.restoreButton.performClick()
        // Checked at once without waiting: an empty input is refused with a toast straight after
        // the click.
        assertEquals(toast(R.string.belvinex_enter_transaction), ShadowToast.getTextOfLatestToast())

        input.setText("TX-unknown")
        restore.viewBinding.restoreButton.performClick()
        // An unknown number shows the backend's message; the fragment stays open and no membership
        // is granted.
        waitFor { ShadowToast.getTextOfLatestToast() == "No purchase found for this transaction number" }
        assertTrue(restore.isResumed)
        assertFalse(AdPolicy.isAdsBlocked())

        input.setText(paid)
        restore.viewBinding.restoreButton.performClick()
        // showedToast matches any toast shown, not only the latest.
        waitFor { ShadowToast.showedToast(toast(R.string.belvinex_restore_success)) }
        // After a successful restore the store goes back to SubscribeFragment.
        waitFor { store.supportFragmentManager.findFragmentById(store.binding.root.id) is SubscribeFragment }
        assertTrue(AdPolicy.isAdsBlocked())
    }

    @Test
    fun theRefusingVerificationShowsItsWarningOnTheMainScreen() {
        // The backend's answer to the app verification is a refusal here, which the dialog below
        // shows.
        AppTestSupport.backend()
        val main = StartFlow.toMainScreen()
        val title = AppTestSupport.dialogViewWithText("Verification failed")
        assertNotNull(AppTestSupport.viewWithText(title.rootView, "This copy of the app could not be verified."))
        // Dismissing with OK closes every dialog and leaves the main screen running.
        AppTestSupport.viewWithText(title.rootView, main.getString(R.string.belvinex_ok))!!.performClick()
        waitFor { ShadowDialog.getShownDialogs().none { it.isShowing } }
        assertFalse(main.isFinishing)
    }

    @Test
    fun anOrderTheBackendRefusesShowsItsMessageAndLetsTheUserBuyAgain() {
        AppTestSupport.backend()
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        val payViewModel = store.payViewModel
        // Set by hand so the test can see that a failed order clears it again.
        payViewModel.purchaseInProgress = true
        // Product id 99 is unknown to the backend, whose message is shown word for word as the
        // toast.
        payViewModel.viewModelScope.launch { PayLoadByIdCollect(payViewModel, 99).run() }
        waitFor { ShadowToast.getTextOfLatestToast() == "Unknown product: 99" }
        assertFalse(payViewModel.purchaseInProgress)
    }
}
