/*
 * Room database holding the Wallpaper and Favorite tables at schema version 4, which hands out one
 * DAO for each table. Callers reach the shared database through getInstance, which leaves creation
 * to the factory.
 */
package com.prisanex.data.db;

import wallpaper.dao.FavoriteDao;
import wallpaper.dao.WallpaperDao;
import wallpaper.dao.WallpaperDatabaseFactory;

import android.app.Application;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.prisanex.data.models.Favorite;
import com.prisanex.data.models.Wallpaper;

@Database(entities = {Wallpaper.class, Favorite.class}, version = 4, exportSchema = false)
public abstract class WallpaperDatabase extends RoomDatabase {
    // Shared handle; WallpaperDatabaseFactory assigns it on first use.
    public static WallpaperDatabase instance;

    // Each call goes straight to the factory, so no database is built in this class.
    public static WallpaperDatabase getInstance(Application application) {
        return WallpaperDatabaseFactory.getDatabase(application);
    }

    public abstract WallpaperDao wallpaperDao();
    public abstract FavoriteDao favoriteDao();

}
