/*
 * Covers the first start: the splash screen's consent dialog, its exit button, a link in the
 * policy text, and later starts that skip consent. The @Before step starts the backend for every
 * test; StartFlow walks through launch, consent and the splash ad, while
 * AppTestSupport.nextActivity and nextIntent pick up what each step started. Native graphics mode
 * gives real text layout, so the link test can compute a touch point from the laid-out text.
 */
package com.prisanex.splash

import android.text.Spannable
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.belvinex.shared.ui.dialog.PrivacyPolicyBottomDialog
import com.belvinex.shared.ui.webview.WebViewActivity
import com.google.android.material.appbar.MaterialToolbar
import com.lvxingetch.wallhome.R
import com.prisanex.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testing.AppTestSupport
import testing.StartFlow

/** Real text layout (native graphics), so a touch on the policy's link finds the link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Before
    fun backend() {
        AppTestSupport.backend()
    }

    @Test
    fun firstRunAsksForConsentThenTheMainScreenAndLaterRunsDoNot() {
        // launch, agree and closeSplashAd must run in this order before MainActivity is started.
        val splash = StartFlow.launch()
        StartFlow.agree()
        StartFlow.closeSplashAd(splash)
        val main = AppTestSupport.nextActivity(MainActivity::class.java)
        val menu = main.requireViewById<MaterialToolbar>(R.id.toolbar).menu
        assertNotNull(menu.findItem(R.id.action_fire))
        assertNotNull(menu.findItem(R.id.action_vip))

        // The consent is stored: the next start goes straight to the splash ad and on.
        val dialogsBefore = ShadowDialog.getShownDialogs().count { it is PrivacyPolicyBottomDialog }
        StartFlow.toMainScreen(firstRun = false)
        assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().count { it is PrivacyPolicyBottomDialog })
    }

    @Test
    fun exitClosesTheApp() {
        val splash = StartFlow.launch()
        // Exit on the consent dialog finishes the splash screen and leaves no dialog showing.
        StartFlow.consentDialog().findViewById<TextView>(R.id.exit)!!.performClick()
        assertTrue(splash.isFinishing)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun aLinkInThePolicyOpensItInTheWebView() {
        StartFlow.launch()
        val content = StartFlow.consentDialog().findViewById<TextView>(R.id.content)!!
        // With padding, the touch point lies that far from the text's own layout.
        content.setPadding(0, 120, 0, 0)
        // Width stays exact and height is unspecified, so the measured height grows by the new
        // padding before the layout call below.
        content.measure(View.MeasureSpec.makeMeasureSpec(content.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        content.layout(content.left, content.top, content.right, content.top + content.measuredHeight)
        val text = content.text as Spannable
        val span = text.getSpans(0, text.length, URLSpan::class.java).first()
        // One character into the span, so the point lies inside the link and not on its edge.
        val offset = text.getSpanStart(span) + 1
        val layout = content.layout
        val line = layout.getLineForOffset(offset)
        // x is that character's position plus 1 and the left padding; y is the line's middle plus
        // the top padding, e.g. a line from 0 to 40 gives 20 + 120 = 140.
        val x = layout.getPrimaryHorizontal(offset) + 1 + content.totalPaddingLeft
        val y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + content.totalPaddingTop
        // Only an up event is sent, straight to the view's movement method.
        content.movementMethod.onTouchEvent(content, text, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))

        val intent = AppTestSupport.nextIntent(WebViewActivity::class.java)
        // The WebView is opened with exactly the span's url.
        assertEquals(span.url, intent.getStringExtra("url"))
    }
}
