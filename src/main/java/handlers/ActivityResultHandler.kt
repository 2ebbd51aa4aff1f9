package handlers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.prisanex.ui.activities.base.BaseWallpaperFetcherActivity

/**
 * The result of the activity that BaseWallpaperApplierActivity.resultLauncher starts (kind 0):
 * an OK result means the wallpaper was set, as when WallpaperApplier succeeds.
 */
class ActivityResultHandler(private val activity: BaseWallpaperFetcherActivity, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK calls onWallpaperApplied. A cancelled or failed result calls nothing, so
        // no failure is reported.
        if (result.resultCode == Activity.RESULT_OK) activity.onWallpaperApplied(true)
    }
}
