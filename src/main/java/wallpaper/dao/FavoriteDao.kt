package wallpaper.dao

import com.prisanex.data.models.Favorite

/** The favorites table; every call blocks, so callers run it off the main thread. */
interface FavoriteDao {
    fun insert(favorite: Favorite)
    fun delete(favorite: Favorite)
    fun getAll(): List<Favorite>
}
