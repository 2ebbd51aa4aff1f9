package listeners

import com.prisanex.ui.fragments.SettingsFragment

/**
 * An action of the Settings screen, run through SettingsFragment.runAction. Kind 0 shows the app
 * language dialog.
 */
class SettingsFragmentAction(@JvmField val fragment: SettingsFragment, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        // Only kind 0 exists. Any other kind throws, so a new action needs its own branch.
        when (kind) {
            0 -> fragment.showLanguageDialog()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
