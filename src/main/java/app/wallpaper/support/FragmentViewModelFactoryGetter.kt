/*
 * Supplies a ViewModel factory for a settings fragment. It prefers the factory of a lazily
 * resolved owner and falls back to the fragment's own factory.
 */
package app.wallpaper.support

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.prisanex.ui.fragments.SettingsFragment

class FragmentViewModelFactoryGetter(
    private val fragment: SettingsFragment,
    private val ownerProvider: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner here, on the first invoke, not when this object is
        // built.
        val owner: ViewModelStoreOwner = ownerProvider.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            // The elvis operator covers an owner that returns a null factory; owners without the
            // interface also use the fragment's factory.
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
