/*
 * Builds the settings screen from R.xml.preferences. The language entry opens a dialog listing the
 * locales held by LocalesViewModel. The two switches are read from, and written back to, the
 * hosting SettingsActivity's preferences. Locale loading starts once the preferences are created,
 * and showLanguageDialog uses whatever list the view model holds at that moment. At most one
 * language dialog is kept: it is dismissed before a new one opens and again when the fragment is
 * destroyed.
 */
package com.prisanex.ui.fragments

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.ui.callbacks.SwitchProvider
import app.wallpaper.support.FragmentViewModelFactoryGetter
import app.wallpaper.support.OwnerCreationExtrasGetter
import app.wallpaper.support.UiEventListener
import com.lvxingetch.wallhome.R
import com.prisanex.data.viewmodels.LocalesViewModel
import com.prisanex.ui.activities.SettingsActivity
import listeners.SettingsFragmentAction
import ui.wallpaper.SwitchLambda
import util.showDialog

/**
 * The settings: the app language (a single-choice dialog over R.xml.locales_config) and the Muzei
 * switches, which are kept in SettingsActivity's preferences.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    // by viewModels(): the fragment owns the view model.
    private val viewModelOwner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * Scoped to this fragment's own ViewModelStore, so the view model is cleared with the fragment
     * rather than with the activity.
     */
    val localesViewModel: LocalesViewModel by createViewModelLazy(
        LocalesViewModel::class,
        { viewModelOwner.value.viewModelStore },
        OwnerCreationExtrasGetter(viewModelOwner),
        FragmentViewModelFactoryGetter(this, viewModelOwner)
    )

    private var dialog: AlertDialog? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        // The cast throws if the fragment is hosted by any other activity.
        val preferences = (requireActivity() as SettingsActivity).preferences

        findPreference<Preference>("app_language")?.onPreferenceClickListener =
            UiEventListener(SwitchProvider(this, 22), 0)

        findPreference<SwitchPreferenceCompat>("functional_dashboard")?.let {
            // Each switch first shows the stored value, then writes every change the user makes
            // straight back to the preferences.
            it.isChecked = preferences.getFunctionalDashboard()
            it.onPreferenceChangeListener =
                UiEventListener({ checked: Boolean -> preferences.setFunctionalDashboard(checked) }, 0)
        }
        findPreference<SwitchPreferenceCompat>("refresh_muzei_on_wifi_only")?.let {
            it.isChecked = preferences.getRefreshMuzeiOnWifiOnly()
            it.onPreferenceChangeListener =
                UiEventListener({ checked: Boolean -> preferences.setRefreshMuzeiOnWifiOnly(checked) }, 0)
        }

        // Runs after the preferences exist; until the locales arrive, the dialog receives an empty
        // list through orEmpty.
        localesViewModel.loadLocales()
    }

    fun runAction(action: SettingsFragmentAction) = action.invoke()

    /** Shows the languages read so far; the current app language is checked. */
    fun showLanguageDialog() {
        // Closes any dialog left from an earlier call, so only one is ever open.
        dialog?.dismiss()
        dialog = requireContext().showDialog(
            SwitchLambda(4, localesViewModel.locales.value.orEmpty(), AppCompatDelegate.getApplicationLocales()[0])
        )
    }

    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }
}
