/*
 * A function object that returns the activity's ViewModelStore when kind is 0, and its default
 * creation extras for any other kind.
 */
package app.wallpaper.support

import com.prisanex.ui.activities.base.BaseThemedActivity

class ActivityStoreOrExtrasGetter(
    private val activity: BaseThemedActivity,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
