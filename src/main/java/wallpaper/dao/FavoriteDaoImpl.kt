/*
 * Stores and lists favorites through Room. Insert and delete wrap the favorite in a
 * FavoriteWriteAction, whose flag picks an adapter, and run it as a blocking writable transaction.
 * getAll runs a read-only blocking query and casts its untyped result.
 */
package wallpaper.dao

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import com.prisanex.data.db.FavoriteInsertionAdapter
import com.prisanex.data.db.FavoriteDeletionAdapter
import com.prisanex.data.models.Favorite

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class FavoriteDaoImpl(
  `database`: RoomDatabase
) : FavoriteDao {
  @JvmField
  public val __db: RoomDatabase

  /**
   * FavoriteWriteAction reaches both adapters through these public fields.
   */
  @JvmField
  public val insertionAdapter: FavoriteInsertionAdapter

  @JvmField
  public val deletionAdapter: FavoriteDeletionAdapter

  init {
    this.__db = database
    this.insertionAdapter = FavoriteInsertionAdapter()
    this.deletionAdapter = FavoriteDeletionAdapter()
  }

  public override fun insert(favorite: Favorite) {
    performBlocking(__db, false, true, FavoriteWriteAction(this, favorite, 1))
  }

  public override fun delete(favorite: Favorite) {
    performBlocking(__db, false, true, FavoriteWriteAction(this, favorite, 0))
  }

  @Suppress("UNCHECKED_CAST")
  public override fun getAll(): List<Favorite> = performBlocking(__db, true, false, db.SqlDispatchFunction(3)) as List<Favorite>
}
