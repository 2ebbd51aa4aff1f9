/*
 * Supplies the fragment's activity's default ViewModel factory. It throws if the fragment is not
 * attached.
 */
package app.ui.callbacks

import com.belvinex.shared.subscribe.RestoreFragment
import kotlin.jvm.internal.Lambda

class ViewModelFactoryLambda(val fragment: RestoreFragment) :
    Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelProviderFactory
}
