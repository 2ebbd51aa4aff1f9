package com.prisanex.data.db;

import dao.FavoriteDao;
import dao.WallpaperDao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.prisanex.data.models.Favorite;
import com.prisanex.data.models.Wallpaper;

/**
 * Raising the entity set or schema needs a version bump above 4; no schema is exported.
 */
@Database(entities = {Wallpaper.class, Favorite.class}, version = 4, exportSchema = false)
public abstract class WallpaperDatabase extends RoomDatabase {
    // Shared handle; nothing in this class assigns it.
    public static WallpaperDatabase instance;

    public abstract WallpaperDao wallpaperDao();
    public abstract FavoriteDao favoriteDao();

}
