/*
 * Returns the attached activity's ViewModel store for variant 0, and its default creation extras
 * for any other variant. requireActivity throws when the fragment is detached.
 */
package app.ui.callbacks

import com.belvinex.shared.subscribe.RestoreFragment
import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda(val fragment: RestoreFragment, val variant: Int) :
    Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any {
        val activity = fragment.requireActivity()
        return when (variant) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
