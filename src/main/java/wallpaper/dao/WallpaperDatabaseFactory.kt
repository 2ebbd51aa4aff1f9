package wallpaper.dao

import android.app.Application
import androidx.room.Room
import com.prisanex.data.db.WallpaperDatabase

abstract class WallpaperDatabaseFactory {
    companion object {
        @JvmStatic
        @Synchronized
        fun getDatabase(context: Application): WallpaperDatabase? {
            // Calls are serialised, so concurrent first calls share one database. A schema change
            // without a migration drops and recreates the tables, losing stored rows.
            if (WallpaperDatabase.instance == null) {
                // The database is named after the application class, or "Wallpaper" when none is declared
                WallpaperDatabase.instance = Room.databaseBuilder(
                    context.applicationContext,
                    WallpaperDatabase::class.java,
                    context.applicationInfo.name ?: "Wallpaper"
                ).fallbackToDestructiveMigration()
                    .build()
            }
            return WallpaperDatabase.instance
        }
    }
}
