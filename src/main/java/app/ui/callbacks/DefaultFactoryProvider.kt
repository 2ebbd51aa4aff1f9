/*
 * Reads the store activity's default ViewModel provider factory each time this zero-argument
 * callback is invoked.
 */
package app.ui.callbacks

import com.belvinex.shared.subscribe.StoreActivity
import kotlin.jvm.internal.Lambda

/** Returns the [StoreActivity]'s ViewModel factory. */
class DefaultFactoryProvider(@JvmField val activity: StoreActivity) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = activity.defaultViewModelProviderFactory
}
