package prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's settings in the default shared preferences: the Muzei switches that MuzeiService reads
 * and that the Settings and Muzei settings screens change. SettingsActivity keeps one lazily
 * (SwitchProvider kind 16).
 */
class PreferenceHelper(context: Context) {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** Whether Muzei may load the app's wallpapers; on until the user turns it off. */
    fun getFunctionalDashboard(): Boolean = prefs.getBoolean(FUNCTIONAL_DASHBOARD, true)

    fun setFunctionalDashboard(value: Boolean) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the change.
        prefs.edit().putBoolean(FUNCTIONAL_DASHBOARD, value).apply()
    }

    /** Whether Muzei refreshes only over Wi-Fi; off by default. */
    fun getRefreshMuzeiOnWifiOnly(): Boolean = prefs.getBoolean(REFRESH_MUZEI_ON_WIFI_ONLY, false)

    fun setRefreshMuzeiOnWifiOnly(value: Boolean) {
        prefs.edit().putBoolean(REFRESH_MUZEI_ON_WIFI_ONLY, value).apply()
    }

    companion object {
        /**
         * These strings are the stored keys. Renaming one loses the saved value, and the getter
         * falls back to its default.
         */
        const val FUNCTIONAL_DASHBOARD = "functional_dashboard"
        const val REFRESH_MUZEI_ON_WIFI_ONLY = "refresh_muzei_on_wifi_only"
    }
}
