/*
 * Packs one favorite and a flag into a function that Room's performBlocking runs on a connection,
 * so FavoriteDaoImpl routes insert and delete through one action type that uses the dao's own
 * adapters.
 */
package wallpaper.dao

import androidx.sqlite.SQLiteConnection
import com.prisanex.data.models.Favorite

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class FavoriteWriteAction(
    @JvmField val dao: FavoriteDaoImpl,
    @JvmField val favorite: Favorite,
    @JvmField val arity: Int
) : (SQLiteConnection) -> Unit {
    // 0 deletes the favorite, any other value inserts it
    override fun invoke(_connection: SQLiteConnection) {
        when (arity) {
            0 -> dao.deletionAdapter.handle(_connection, favorite)
            else -> dao.insertionAdapter.insert(_connection, favorite)
        }
    }
}
