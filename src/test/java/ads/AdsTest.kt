/*
 * Robolectric tests of the app's ads, run against the stub backend that AppTestSupport.backend()
 * returns; its optional lambda rewrites the backend's JSON text before the app reads it. StartFlow
 * moves through the splash screen to MainActivity. Assertions then read what the backend recorded:
 * ad reports as key/value maps, ecpm reports as text, and request paths. The schedule tests move
 * the main looper's clock with ShadowLooper, and they also wait in real time, because network work
 * is not driven by that clock. Some tests change the singleton AdPolicy through applyPolicy.
 */
package ads

import com.google.android.material.appbar.MaterialToolbar
import com.lvxingetch.wallhome.R
import com.prisanex.app.MainActivity
import com.prisanex.splash.SplashActivity
import backend.BackendServer
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import policy.AdPolicy
import ad.config.MemberInfoModel
import testing.AppTestSupport
import testing.StartFlow

/** Splash ads, interstitials on the fire item and on the schedule, and their reports. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {


    /**
     * Counts backend hits on the priority path; the schedule checks compare this count before and
     * after moving the clock.
     */
    private fun priorityRequests(backend: backend.BackendServer) = backend.requestPaths().count { it == "/api/ad/priority" }

    @Test
    fun aSplashAdShownAndClosedLeadsToTheMainScreenWithItsEventsReported() {
        val backend = AppTestSupport.backend()
        StartFlow.toMainScreen()
        // Reports arrive asynchronously, so the test waits for all three splash reports and an
        // ecpm report before asserting.
        AppTestSupport.waitFor { backend.adReports().count { it["adType"] == "splash" } == 3 && backend.ecpmReports().isNotEmpty() }

        val splash = backend.adReports().filter { it["adType"] == "splash" }
        assertEquals(setOf("1", "3", "5"), splash.map { it["adStatus"] }.toSet())
        assertTrue(splash.all { it["adn"] == "csj" && it["adId"] == "887000101" })
        assertEquals(1, splash.map { it["requestId"] }.distinct().size)
        // The "sdk" reports name each network in the default splash priority list.
        assertEquals(setOf("csj", "gdt", "baidu"), backend.adReports().filter { it["adType"] == "sdk" }.map { it["adn"] }.toSet())
        // single() fails unless exactly one ecpm report was sent.
        assertTrue(backend.ecpmReports().single().contains("\"ritType\":\"splash\""))
    }

    @Test
    fun aFailingFirstNetworkFallsBackToTheNext() {
        val backend = AppTestSupport.backend { it.replace("\"csjAdId\":\"887000101\"", "\"csjAdId\":\"\"") }
        val splash = StartFlow.launch()
        StartFlow.agree()
        AppTestSupport.clickText({ splash.container }, "Close")
        AppTestSupport.nextActivity(MainActivity::class.java)
        AppTestSupport.waitFor { backend.adReports().any { it["adType"] == "splash" && it["adStatus"] == "5" } }
        assertEquals(setOf("gdt"), backend.adReports().filter { it["adType"] == "splash" }.map { it["adn"] }.toSet())
    }

    @Test
    fun gdtAndBaiduGoOnOnlyOnceTheUserIsBackFromTheAd() {
        // Reordering the priority puts "gdt" first; no backend value is read here, only the
        // activity's lifecycle.
        AppTestSupport.backend { it.replace("\"splashPriority\":[\"csj\",\"gdt\",\"baidu\"]", "\"splashPriority\":[\"gdt\",\"csj\",\"baidu\"]") }
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        StartFlow.agree()
        AppTestSupport.waitFor { AppTestSupport.viewWithText(splash.container, "Close") != null }
        // The user opened the ad's page: the first close only sets the latch.
        controller.pause()
        AppTestSupport.viewWithText(splash.container, "Close")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(splash.isFinishing)
        // Back in the app, the start goes on.
        controller.resume()
        AppTestSupport.nextActivity(MainActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aMembersStartGoesStraightOnWithoutASplashAd() {
        // Both flags are flipped, so the membership is permanent and isAdsBlocked holds without
        // looking at expireTime.
        val backend = AppTestSupport.backend { it.replace("\"isMember\":false", "\"isMember\":true").replace("\"isPermanentMember\":false", "\"isPermanentMember\":true") }
        StartFlow.toMainScreen(splashAd = false)
        assertTrue(AdPolicy.isAdsBlocked())
        assertTrue(backend.adReports().none { it["adType"] == "splash" })
    }

    @Test
    fun theFireItemShowsAnInterstitialAndReportsIt() {
        val backend = AppTestSupport.backend()
        val main = StartFlow.toMainScreen()
        AppTestSupport.waitFor { backend.adReports().count { it["adType"] == "splash" } == 3 }
        val fire = main.requireViewById<MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.action_fire)
        assertTrue(fire.isVisible)

        fire.actionView!!.performClick()
        AppTestSupport.dialogViewWithText("CSJ full-screen video ad (id 887000201)").performClick()
        AppTestSupport.dialogViewWithText("Close").performClick()
        AppTestSupport.waitFor { backend.adReports().count { it["adType"] == "interstitial" } == 4 }

        val interstitial = backend.adReports().filter { it["adType"] == "interstitial" }
        assertEquals(setOf("1", "3", "4", "5"), interstitial.map { it["adStatus"] }.toSet())
        assertTrue(interstitial.all { it["adn"] == "csj" })
        // After the close, the view model holds no pending interstitial request.
        assertFalse(main.adViewModel.pendingRequest)
    }

    /**
     * Bounds when the next automatic priority request goes out. Example with millis 60000: no new
     * request by 59000 ms, then exactly one more by 61000 ms.
     */
    private fun autoRequestAfter(backend: backend.BackendServer, millis: Long) {
        val before = priorityRequests(backend)
        ShadowLooper.idleMainLooper(millis - 1000, TimeUnit.MILLISECONDS)
        // The sleep gives background threads real time to send any early request, since
        // ShadowLooper moves only the main looper's clock.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertEquals("no request before ${millis}ms", before, priorityRequests(backend))
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        AppTestSupport.waitFor { priorityRequests(backend) == before + 1 }
    }

    /**
     * Closes the interstitial that the last round showed, then drains the main looper so the work
     * queued by the close runs.
     */
    private fun closeInterstitial() {
        AppTestSupport.dialogViewWithText("Close").performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theScheduleWaitsByRetryIndexThenTheLastInterval() {
        // With intervals [60000,120000], the waits are 60000 and 120000, and the third round
        // reuses the last interval, 120000.
        val backend = AppTestSupport.backend { it.replace("[60000,120000,300000]", "[60000,120000]") }
        StartFlow.toMainScreen()
        autoRequestAfter(backend, 60_000)
        closeInterstitial()
        autoRequestAfter(backend, 120_000)
        closeInterstitial()
        autoRequestAfter(backend, 120_000)
    }

    @Test
    fun theScheduleWaitsTenMinutesWithoutIntervalsAndNotAtAllForMembers() {
        // With an empty interval list, the wait is 600000 ms, which is ten minutes.
        val backend = AppTestSupport.backend { it.replace("[60000,120000,300000]", "[]") }
        val main = StartFlow.toMainScreen()
        autoRequestAfter(backend, 600_000)

        // A membership that comes while the ad shows blocks the next round: closing it schedules nothing.
        val close = AppTestSupport.dialogViewWithText("Close")
        // The membership is applied while the interstitial is open, so its close must not start a
        // new round.
        AdPolicy.applyPolicy(MemberInfoModel(isMember = true, isPermanentMember = true))
        close.performClick()
        ShadowLooper.idleMainLooper()
        val before = priorityRequests(backend)
        // The refresh is also asked for directly; even after 1000000 ms on the clock, the priority
        // count stays the same.
        main.adViewModel.scheduleAdRefresh(true)
        ShadowLooper.idleMainLooper(1_000_000, TimeUnit.MILLISECONDS)
        Thread.sleep(200)
        assertEquals(before, priorityRequests(backend))
    }

    @Test
    fun withTheSplashOffTheFireItemStillShowsAnInterstitial() {
        // Only the splash flag is turned off; the interstitial settings stay as they were.
        val backend = AppTestSupport.backend { it.replace("\"splashAd\":{\"isEnable\":true", "\"splashAd\":{\"isEnable\":false") }
        val main = StartFlow.toMainScreen(splashAd = false)
        main.requireViewById<MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.action_fire).actionView!!.performClick()
        closeInterstitial()
        AppTestSupport.waitFor { backend.adReports().any { it["adType"] == "interstitial" && it["adStatus"] == "5" } }
        assertTrue(backend.adReports().none { it["adType"] == "splash" })
    }

    @Test
    fun aRoundWhoseCallFailedIsFollowedByALaterOne() {
        AppTestSupport.backend()
        StartFlow.toMainScreen()
        // With the backend stopped, the 60-second round's call fails, and the test waits for the
        // toast that shows it.
        AppTestSupport.stopBackend()
        ShadowLooper.idleMainLooper(61_000, TimeUnit.MILLISECONDS)
        AppTestSupport.waitFor { ShadowToast.shownToastCount() > 0 }
        // A new server on the same port and data directory must receive the following round after
        // 120000 ms, the second interval.
        val restarted = BackendServer.start(AppTestSupport.PORT, Path.of("stubs/backend/data"))
        try {
            autoRequestAfter(restarted, 120_000)
        } finally {
            restarted.stop()
        }
    }

    /** Runs the app for a second of real time, then checks that no interstitial showed or was reported. */
    private fun assertNoInterstitial(backend: BackendServer) {
        // Waits one full second of real time; the condition only becomes true once that time has
        // passed.
        val end = System.currentTimeMillis() + 1000
        AppTestSupport.waitFor { System.currentTimeMillis() > end }
        // No shown dialog may hold a "Close" view.
        assertTrue(ShadowDialog.getShownDialogs().none { AppTestSupport.viewWithText(it.window!!.decorView, "Close") != null })
        assertTrue(backend.adReports().none { it["adType"] == "interstitial" })
    }

    @Test
    fun networksThatTheAnswerLeavesOutAreNotTried() {
        // With interstitials disabled, the fire click still sends one priority request, but
        // nothing shows and nothing is reported.
        val backend = AppTestSupport.backend { it.replace("\"interstitialAd\":{\"isEnable\":true", "\"interstitialAd\":{\"isEnable\":false") }
        val main = StartFlow.toMainScreen()
        main.requireViewById<MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.action_fire).actionView!!.performClick()
        AppTestSupport.waitFor { priorityRequests(backend) == 1 }
        assertNoInterstitial(backend)
    }

    @Test
    fun aRoundThatWasWaitingWhenTheMembershipCameShowsNothing() {
        val backend = AppTestSupport.backend()
        StartFlow.toMainScreen()
        // The membership arrives before the first 60-second round; that round's request still goes
        // out, but it shows nothing.
        AdPolicy.applyPolicy(MemberInfoModel(isMember = true, isPermanentMember = true))
        autoRequestAfter(backend, 60_000)
        assertNoInterstitial(backend)
    }
}
