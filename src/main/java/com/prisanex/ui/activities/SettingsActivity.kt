/*
 * Sets the settings layout and wires the toolbar's arrow to the back dispatcher. On a fresh start
 * it puts a SettingsFragment into the container. The preferences are built once, on first read.
 */
package com.prisanex.ui.activities

import android.os.Bundle
import app.ui.callbacks.SwitchProvider
import com.google.android.material.appbar.MaterialToolbar
import com.lvxingetch.wallhome.R
import com.prisanex.ui.activities.base.BaseThemedActivity
import com.prisanex.ui.fragments.SettingsFragment
import prefs.PreferenceHelper

/**
 * The settings screen: a toolbar over SettingsFragment.
 */
class SettingsActivity : BaseThemedActivity() {

    /**
     * Built by SwitchProvider kind 16 on the first read; the preferences getter casts that value
     * to PreferenceHelper.
     */
    private val preferencesLazy = lazy(SwitchProvider(this, 16))

    /** The settings the fragment reads and changes. */
    val preferences: PreferenceHelper
        get() = preferencesLazy.value as PreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<MaterialToolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Skipped after a recreate, where the fragment manager restores the fragment; a second
        // replace would discard it. commit runs the transaction later, not at once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, SettingsFragment())
                .commit()
        }
    }
}
