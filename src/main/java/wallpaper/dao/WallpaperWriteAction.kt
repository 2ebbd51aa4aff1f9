/*
 * Packs one wallpaper and a flag into a function that Room's performBlocking runs on a connection,
 * so WallpaperDaoImpl's insert and delete share one action type that calls the dao's own adapters
 * with that connection.
 */
package wallpaper.dao

import androidx.sqlite.SQLiteConnection
import com.prisanex.data.models.Wallpaper

@Suppress("UNCHECKED_CAST")
class WallpaperWriteAction(
    @JvmField val dao: WallpaperDaoImpl,
    @JvmField val wallpaper: Wallpaper,
    @JvmField val arity: Int
        ) : (SQLiteConnection) -> Unit {
            // 0 deletes the wallpaper, any other value inserts it
            override fun invoke(_connection: SQLiteConnection) {
                when (arity) {
                    0 -> dao.deletionAdapter.handle(_connection, wallpaper)
                    else -> dao.insertionAdapter.insert(_connection, wallpaper)
                }
            }
        }
