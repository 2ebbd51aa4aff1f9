package wallpaper.dao

import com.prisanex.data.models.Wallpaper

/** The wallpapers table; every call blocks, so callers run it off the main thread. */
interface WallpaperDao {
    fun insert(wallpaper: Wallpaper)
    fun delete(wallpaper: Wallpaper)
    fun insertAll(wallpapers: List<Wallpaper>)
    fun getAll(): List<Wallpaper>
    fun deleteAll()
}
