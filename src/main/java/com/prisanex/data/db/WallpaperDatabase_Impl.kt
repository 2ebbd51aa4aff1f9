/*
 * Implements the Room database for two tables, wallpapers and favorites. createOpenDelegate
 * supplies the SQL that creates and drops the tables, the schema version and identity strings
 * checked when the database opens, and a validator that compares each table's structure on disk
 * with the expected one. createInvalidationTracker registers both tables so that observers are
 * told about writes to them, and clearAllTables empties the same two tables. The DAO getters
 * return lazily built instances that hold this database, so each DAO is created once and then
 * shared.
 */
package com.prisanex.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import wallpaper.dao.FavoriteDao
import wallpaper.dao.FavoriteDaoImpl
import wallpaper.dao.WallpaperDao
import wallpaper.dao.WallpaperDaoImpl
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class WallpaperDatabase_Impl : WallpaperDatabase() {
  /**
   * Built on the first wallpaperDao() call. Kotlin's default synchronized lazy gives concurrent
   * callers the same instance.
   */
  private val wallpaperDaoLazy: Lazy<WallpaperDao> = lazy { WallpaperDaoImpl(this) }

  private val favoriteDaoLazy: Lazy<FavoriteDao> = lazy { FavoriteDaoImpl(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // 4 is the schema version. The first string is the same value that createAllTables writes into
    // room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4, "9d381f07698e05f172d58bb903c8fe25", "4c5e54c3338dc4d0d360cee3b5e3d33c") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // url is the primary key, so two rows with the same url cannot coexist. name is the only
        // other NOT NULL column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `wallpapers` (`name` TEXT NOT NULL, `url` TEXT NOT NULL, `author` TEXT, `thumbnail` TEXT, `collections` TEXT, `dimensions` TEXT, `copyright` TEXT, `downloadable` INTEGER, `size` INTEGER, PRIMARY KEY(`url`))")
        // favorites stores only urls and declares no foreign key, so a favorite can name a url
        // that is absent from wallpapers.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`url` TEXT NOT NULL, PRIMARY KEY(`url`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row with id 42, so running creation again overwrites
        // that row instead of adding another.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d381f07698e05f172d58bb903c8fe25')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the two data tables are dropped. room_master_table remains and is overwritten when
        // createAllTables runs.
        connection.execSQL("DROP TABLE IF EXISTS `wallpapers`")
        connection.execSQL("DROP TABLE IF EXISTS `favorites`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts invalidation tracking on this connection, so change notifications begin only once
        // the database is open.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes full-text-search sync triggers before any migration step runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsWallpapers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, type, notNull, primary-key position and default value. Position
        // 0 means the column is not part of the key.
        _columnsWallpapers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Position 1 matches PRIMARY KEY(`url`) in createAllTables.
        _columnsWallpapers.put("url", TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallpapers.put("author", TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallpapers.put("thumbnail", TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallpapers.put("collections", TableInfo.Column("collections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallpapers.put("dimensions", TableInfo.Column("dimensions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallpapers.put("copyright", TableInfo.Column("copyright", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallpapers.put("downloadable", TableInfo.Column("downloadable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallpapers.put("size", TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWallpapers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWallpapers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWallpapers: TableInfo = TableInfo("wallpapers", _columnsWallpapers, _foreignKeysWallpapers, _indicesWallpapers)
        // Reads the columns, foreign keys and indices that the table actually has on this
        // connection.
        val _existingWallpapers: TableInfo = read(connection, "wallpapers")
        // Any difference, such as author being NOT NULL on disk, fails validation with the
        // expected and found descriptions, and the favorites check is then never reached.
        if (!_infoWallpapers.equals(_existingWallpapers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |wallpapers(com.prisanex.data.models.Wallpaper).
              | Expected:
              |""".trimMargin() + _infoWallpapers + """
              |
              | Found:
              |""".trimMargin() + _existingWallpapers)
        }
        val _columnsFavorites: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The only column, and the primary key at position 1, matching the CREATE statement above.
        _columnsFavorites.put("url", TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavorites: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFavorites: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFavorites: TableInfo = TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites)
        val _existingFavorites: TableInfo = read(connection, "favorites")
        if (!_infoFavorites.equals(_existingFavorites)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |favorites(com.prisanex.data.models.Favorite).
              | Expected:
              |""".trimMargin() + _infoFavorites + """
              |
              | Found:
              |""".trimMargin() + _existingFavorites)
        }
        // Both tables matched, so opening continues without a message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // With empty shadow-table and view maps, only these two tables are tracked, and they are
    // tracked directly.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "wallpapers", "favorites")
  }

  public override fun clearAllTables() {
    // false is the foreign-key flag, which fits because neither table declares foreign keys.
    super.performClear(false, "wallpapers", "favorites")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Neither DAO needs type converters, so both lists are empty.
    _typeConvertersMap.put(WallpaperDao::class, emptyList())
    _typeConvertersMap.put(FavoriteDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // No auto-migrations are declared, so this set and the list from createAutoMigrations are both
    // empty.
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same instance on every call.
   */
  public override fun wallpaperDao(): WallpaperDao = wallpaperDaoLazy.value

  /**
   * Returns the same instance on every call, built on first use.
   */
  public override fun favoriteDao(): FavoriteDao = favoriteDaoLazy.value
}
