/*
 * A zero-argument callback that reads, on each call, either the activity's ViewModel store or its
 * default creation extras, chosen by kind.
 */
package app.ui.callbacks

import com.belvinex.shared.subscribe.StoreActivity
import kotlin.jvm.internal.Lambda

/** Returns the [StoreActivity]'s ViewModel store / default creation extras. */
class StoreProvider(@JvmField val activity: StoreActivity, @JvmField val kind: Int) :
    Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Only kind 0 selects the store; any other value, including a negative one, yields the
        // creation extras.
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
