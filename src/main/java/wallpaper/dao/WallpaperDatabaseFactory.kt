package wallpaper.dao

import android.app.Application
import androidx.room.Room
import com.prisanex.data.db.WallpaperDatabase

abstract class WallpaperDatabaseFactory {
    companion object {
        @JvmStatic
        fun getDatabase(context: Application): WallpaperDatabase? {
            // There is no locking here, so concurrent first calls may each build a database and
            // the last one wins. A schema change without a migration drops and recreates the
            // tables, losing stored rows.
            if (WallpaperDatabase.sBuilder == null) {
                // The database is named after the application class, or "Wallpaper" when none is declared
                WallpaperDatabase.sBuilder = Room.databaseBuilder(
                    context.applicationContext,
                    WallpaperDatabase::class.java,
                    context.applicationInfo.name ?: "Wallpaper"
                ).fallbackToDestructiveMigration()
                    .build()
            }
            return WallpaperDatabase.sBuilder
        }
    }
}
