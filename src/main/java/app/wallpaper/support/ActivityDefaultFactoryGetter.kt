/*
 * Wraps an activity as a no-argument function that returns that activity's default ViewModel
 * provider factory each time it is called.
 */
package app.wallpaper.support

import androidx.lifecycle.ViewModelProvider
import com.prisanex.ui.activities.base.BaseThemedActivity

class ActivityDefaultFactoryGetter(
    private val activity: BaseThemedActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
