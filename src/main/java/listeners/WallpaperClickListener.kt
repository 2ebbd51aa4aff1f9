package listeners

import android.content.Intent
import com.prisanex.data.models.Wallpaper
import com.prisanex.ui.activities.ViewerActivity
import com.prisanex.ui.activities.base.BaseFavoritesConnectedActivity
import com.prisanex.ui.fragments.WallpapersFragment

/**
 * A wallpaper card's clicks: kind 0 opens the wallpaper in ViewerActivity, kind 1 turns its
 * favourite state over.
 */
class WallpaperClickListener(val fragment: WallpapersFragment, val kind: Int) : (Wallpaper) -> Unit {
    override fun invoke(wallpaper: Wallpaper) {
        // Every kind other than 0 turns the favourite over. Outside a
        // BaseFavoritesConnectedActivity, the click does nothing.
        when (kind) {
            // Passed under the key "wallpaper". requireContext throws if the fragment is detached.
            0 -> fragment.startActivity(
                Intent(fragment.requireContext(), ViewerActivity::class.java).putExtra("wallpaper", wallpaper)
            )
            else -> (fragment.activity as? BaseFavoritesConnectedActivity)?.setFavorite(wallpaper, !wallpaper.isInFavorites)
        }
    }
}
