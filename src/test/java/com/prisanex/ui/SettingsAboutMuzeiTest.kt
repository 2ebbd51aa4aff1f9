/*
 * Exercises the language preference, the About screen and the Muzei art provider. chooseLanguage
 * opens the app_language dialog, checks that it lists exactly en and zh-CN, picks one, and
 * confirms that AppCompatDelegate now holds it; the @After step returns to the system locales so a
 * choice does not carry into other tests. The Muzei tests set MuzeiService up as a content
 * provider under the package's ".muzei" authority and read what it published through the
 * ProviderContract client, changing the dashboard and Wi-Fi preferences between load requests.
 */
package com.prisanex.ui

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.Preference
import com.belvinex.shared.ui.webview.WebViewActivity
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.lvxingetch.wallhome.R
import com.prisanex.app.MainActivity
import com.prisanex.app.MuzeiService
import com.prisanex.ui.activities.AboutActivity
import com.prisanex.ui.activities.SettingsActivity
import com.prisanex.ui.fragments.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import prefs.PreferenceHelper
import testing.AppTestSupport
import testing.AppTestSupport.waitFor

/** Settings with the app language, the About screen, and the Muzei art source. */
@RunWith(RobolectricTestRunner::class)
class SettingsAboutMuzeiTest {

    /**
     * An empty locale list means the app follows the system language.
     */
    @After
    fun systemLanguage() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    /** Opens the settings' language dialog, checks its languages and chooses one. */
    private fun chooseLanguage(settings: SettingsActivity, tag: String) {
        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        // The locales load asynchronously, and the dialog lists only what has loaded.
        waitFor { fragment.localesViewModel.locales.value?.isNotEmpty() == true }
        fragment.findPreference<Preference>("app_language")!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val tags = fragment.localesViewModel.locales.value!!.map { it.tag }
        assertEquals(listOf("en", "zh-CN"), tags)
        // The dialog holds one row per locale.
        assertEquals(tags.size, dialog.listView.adapter.count)
        // Picked by its index in the loaded list, so the tag must be en or zh-CN; any other tag
        // gives -1.
        AppTestSupport.chooseLanguage(dialog, tags.indexOf(tag))
        assertEquals(tag, AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    /**
     * Waits until some view under the activity's decor view shows the text.
     */
    private fun shows(activity: Activity, text: String) = waitFor { AppTestSupport.viewWithText(activity.window.decorView, text) != null }

    @Test
    fun chineseChosenInSettingsShowsTheAppInChineseAndEnglishBringsItBack() {
        AppTestSupport.backend()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        chooseLanguage(settings.get(), "zh-CN")
        // Recreated so the open activity applies the new locale; new activities built afterwards
        // show it too.
        settings.recreate()
        shows(settings.get(), "应用语言")
        shows(Robolectric.buildActivity(MainActivity::class.java).setup().get(), "收藏")
        shows(Robolectric.buildActivity(AboutActivity::class.java).setup().get(), "WallHome 团队")

        chooseLanguage(settings.get(), "en")
        settings.recreate()
        shows(settings.get(), "App language")
        shows(Robolectric.buildActivity(MainActivity::class.java).setup().get(), "Favorites")
    }

    @Test
    fun aboutShowsTheVersionAndItsPolicyCardOpensTheWebView() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The version text must contain the app's version, 1.0.4.
        assertTrue(about.binding.appVersion.text.contains("1.0.4"))
        about.binding.privacyPolicy.performClick()
        val intent = AppTestSupport.nextIntent(WebViewActivity::class.java)
        // The policy card opens the privacy_policy_url resource in the WebView.
        assertEquals(about.getString(R.string.privacy_policy_url), intent.getStringExtra("url"))
    }

    @Test
    fun muzeiPublishesTheWallpapersOnlyWithTheDashboardOnAndSharesThem() {
        AppTestSupport.backend()
        val authority = AppTestSupport.app.packageName + ".muzei"
        val provider = Robolectric.setupContentProvider(MuzeiService::class.java, authority)
        val client = ProviderContract.getProviderClient(AppTestSupport.app, authority)
        val prefs = PreferenceHelper(AppTestSupport.app)

        // With the dashboard off, a load request publishes nothing.
        prefs.setFunctionalDashboard(false)
        provider.onLoadRequested(true)
        assertEquals(null, client.lastAddedArtwork)

        prefs.setFunctionalDashboard(true)
        provider.onLoadRequested(true)
        val artwork = client.lastAddedArtwork!!
        // The artwork is one of the six wallpapers the backend serves, and which one is not fixed.
        assertTrue(artwork.title in listOf("Morning Meadow", "Deep Ocean", "Sky Tower", "Neon Avenue", "Desert Dunes", "Midnight Bridge"))

        // Exactly one command action is offered, and it is the share action.
        val share = provider.getCommandActions(artwork).single()
        assertEquals(AppTestSupport.app.getString(R.string.share), share.title)
        // The action's PendingIntent is read back through its shadow to reach the wrapped intent's
        // text.
        val text = shadowOf(share.actionIntent).savedIntent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains(artwork.title!!) && text.contains(AppTestSupport.app.getString(R.string.app_name)))
    }

    @Test
    fun muzeiOnWifiOnlyLoadsOverWifiAlone() {
        AppTestSupport.backend()
        val authority = AppTestSupport.app.packageName + ".muzei"
        val provider = Robolectric.setupContentProvider(MuzeiService::class.java, authority)
        val client = ProviderContract.getProviderClient(AppTestSupport.app, authority)
        PreferenceHelper(AppTestSupport.app).apply { setFunctionalDashboard(true); setRefreshMuzeiOnWifiOnly(true) }
        // transport below gives the active network capabilities holding just the given transport.
        val connectivity = AppTestSupport.app.getSystemService(ConnectivityManager::class.java)!!
        fun transport(type: Int) = shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(type) })

        // On cellular with Wi-Fi-only on, a load request publishes nothing; switching to Wi-Fi
        // lets the same request publish.
        transport(NetworkCapabilities.TRANSPORT_CELLULAR)
        provider.onLoadRequested(true)
        assertEquals(null, client.lastAddedArtwork)
        transport(NetworkCapabilities.TRANSPORT_WIFI)
        provider.onLoadRequested(true)
        assertNotNull(client.lastAddedArtwork)
    }
}
