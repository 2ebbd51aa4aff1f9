/*
 * Stores, lists and clears wallpapers through Room, and each call blocks the caller. Insert and
 * delete wrap one wallpaper in a WallpaperWriteAction, whose flag picks the insertion or deletion
 * adapter. insertAll and deleteAll hand their work to other functions, and only getAll is
 * read-only and outside a transaction.
 */
package wallpaper.dao

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import com.prisanex.data.db.WallpaperInsertionAdapter
import com.prisanex.data.db.WallpaperDeletionAdapter
import com.prisanex.data.models.Wallpaper

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class WallpaperDaoImpl(
  `database`: RoomDatabase
) : WallpaperDao {
  @JvmField
  public val __db: RoomDatabase

  @JvmField
  public val insertionAdapter: WallpaperInsertionAdapter

  /**
   * WallpaperWriteAction reaches both adapters through these public fields.
   */
  @JvmField
  public val deletionAdapter: WallpaperDeletionAdapter

  init {
    this.__db = database
    this.insertionAdapter = WallpaperInsertionAdapter()
    this.deletionAdapter = WallpaperDeletionAdapter()
  }

  public override fun insert(wallpaper: Wallpaper) {
    performBlocking(__db, false, true, WallpaperWriteAction(this, wallpaper, 1))
  }

  public override fun delete(wallpaper: Wallpaper) {
    performBlocking(__db, false, true, WallpaperWriteAction(this, wallpaper, 0))
  }

  public override fun insertAll(wallpapers: List<Wallpaper>) {
    // The whole list goes through one writable transaction rather than one call per wallpaper.
    performBlocking(__db, false, true, ui.wallpaper.SwitchLambda(1, this, wallpapers))
  }

  @Suppress("UNCHECKED_CAST")
  public override fun getAll(): List<Wallpaper> = performBlocking(__db, true, false, db.SqlDispatchFunction(5)) as List<Wallpaper>

  public override fun deleteAll() {
    performBlocking(__db, false, true, db.SqlDispatchFunction(4))
  }
}
