/*
 * Binds two switches to PreferenceHelper. Each switch starts from the stored value and writes
 * every change straight back, so there is no save step. The toolbar and the switches are skipped
 * when the layout lacks them.
 */
package com.prisanex.ui.activities

import android.os.Bundle
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lvxingetch.wallhome.R
import prefs.PreferenceHelper

/**
 * The settings Muzei opens for this art source: the same Muzei switches as in Settings.
 */
class MuzeiSettingsActivity : Hilt_MuzeiSettingsActivity() {

    /**
     * Created on first use, inside onCreate after super.onCreate, when the context is ready.
     */
    private val preferences by lazy { PreferenceHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muzei_settings)
        findViewById<MaterialToolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        findViewById<SwitchMaterial>(R.id.functional_dashboard)?.let {
            it.isChecked = preferences.getFunctionalDashboard()
            // The listener is set after isChecked, so showing the stored value does not write it
            // back.
            it.setOnCheckedChangeListener { _, checked -> preferences.setFunctionalDashboard(checked) }
        }
        findViewById<SwitchMaterial>(R.id.refresh_muzei_on_wifi_only)?.let {
            it.isChecked = preferences.getRefreshMuzeiOnWifiOnly()
            it.setOnCheckedChangeListener { _, checked -> preferences.setRefreshMuzeiOnWifiOnly(checked) }
        }
    }
}
