/*
 * Returns the creation extras of a lazily resolved ViewModel owner, or empty extras when that
 * owner does not implement HasDefaultViewModelProviderFactory.
 */
package app.wallpaper.support

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasGetter(
    private val ownerProvider: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner: ViewModelStoreOwner = ownerProvider.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // Owners without a default factory give no extras, so the shared empty instance is
            // returned.
            CreationExtras.Empty
        }
    }
}
