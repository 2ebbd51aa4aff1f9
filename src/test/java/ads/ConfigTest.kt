/*
 * Robolectric tests of the config fetched at start-up. After StartFlow reaches the main screen,
 * they check AdManager.adConfig, AdPolicy's membership and listeners, the values saved in
 * DataStore, and whether the fire menu item is visible. The header test decodes the last header
 * the backend recorded, which is Base64-encoded JSON. The last two tests show that an error answer
 * or a stopped backend leaves adConfig null while the app still reaches its main screen.
 */
package ads

import admodel.AdNetwork
import android.util.Base64
import androidx.datastore.preferences.core.stringPreferencesKey
import app.di.AppDependencies
import com.google.android.material.appbar.MaterialToolbar
import com.lvxingetch.wallhome.R
import com.prisanex.app.MainActivity
import com.prisanex.app.MyApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import policy.AdPolicy
import testing.AppTestSupport
import testing.StartFlow

/** The app config fetched at the start, saved and put in force; the backend's answer and reach. */
@RunWith(RobolectricTestRunner::class)
class ConfigTest {

    private fun fireItemVisible(main: MainActivity): Boolean {
        // Invalidating the menu makes it be rebuilt, so isVisible reflects the config now in force
        // rather than the menu's first state.
        main.invalidateOptionsMenu()
        AppTestSupport.waitFor { true }
        return main.requireViewById<MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.action_fire).isVisible
    }

    private fun stored(key: String): String? = runBlocking {
        // Reaches the DataStore through the app's generated component; runBlocking waits for the
        // first snapshot of the data.
        val component = (AppTestSupport.app as MyApplication).generatedComponent() as AppDependencies
        component.dataStoreProvider.get().data.first()[stringPreferencesKey(key)]
    }

    @Test
    fun theConfigArrivesIsSavedAndApplied() {
        AppTestSupport.backend()
        var notified = 0
        // The listener counts every applyPolicy notification during the start.
        AdPolicy.listeners.add(AdPolicy.AdConfigChangeListener { notified++ })

        val main = StartFlow.toMainScreen()

        val config = AdManager.adConfig!!
        assertEquals("5100001", config.csjAppId)
        // The priority list keeps the order of the backend's answer.
        assertEquals(listOf(AdNetwork.CSJ, AdNetwork.GDT, AdNetwork.BAIDU), config.splashPriority)
        assertTrue(notified > 0)
        assertTrue(AdPolicy.memberInfo!!.isEnablePay)
        // The ad config and the membership are each saved as text under their own key.
        assertTrue(stored("pref_ad_config")!!.contains("5100001"))
        assertTrue(stored("pref_member_config")!!.contains("isEnablePay"))
        assertTrue(fireItemVisible(main))
    }

    @Test
    fun everyRequestCarriesTheAppsHeader() {
        val backend = AppTestSupport.backend()
        StartFlow.toMainScreen()

        // The OAID is saved beside the config fetch, not before it: a later request carries it.
        val header = Json.parseToJsonElement(String(Base64.decode(backend.dataHeaders().last(), Base64.DEFAULT))).jsonObject
        // The header decodes to JSON holding the app's id, its ad version, the package name, and
        // non-empty session and oaid values.
        assertEquals(1063, header["appId"]!!.jsonPrimitive.int)
        assertEquals(9, header["adVersion"]!!.jsonPrimitive.int)
        assertEquals("com.lvxingetch.wallhome", header["packageName"]!!.jsonPrimitive.content)
        assertTrue(header["session"]!!.jsonPrimitive.content.isNotEmpty())
        assertTrue(header["oaid"]!!.jsonPrimitive.content.isNotEmpty())
        assertEquals(32, header["sign"]!!.jsonPrimitive.content.length)
        assertTrue(backend.dataHeaders().none { it == null })
    }

    @Test
    fun anErrorAnswerLeavesTheAppRunningWithoutAConfig() {
        // A 500 answer leaves adConfig null, and the fire item then stays hidden.
        AppTestSupport.backend().setConfigCode(500, "Config unavailable")
        val main = StartFlow.toMainScreen(splashAd = false)
        assertNull(AdManager.adConfig)
        assertFalse(fireItemVisible(main))
    }

    @Test
    fun anUnreachableBackendLeavesTheAppRunningWithoutAConfig() {
        AppTestSupport.backend()
        // The backend is stopped before the start, so the config fetch cannot reach it at all.
        AppTestSupport.stopBackend()
        StartFlow.toMainScreen(splashAd = false)
        assertNull(AdManager.adConfig)
    }
}
