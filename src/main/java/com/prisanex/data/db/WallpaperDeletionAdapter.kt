/*
 * Deletes the wallpapers row whose url matches the entity's url. The single placeholder is bound
 * at index 1, because statement indices start at 1.
 */
package com.prisanex.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.prisanex.data.models.Wallpaper

/** Deletes a wallpaper row by its url. */
class WallpaperDeletionAdapter : EntityDeleteOrUpdateAdapter<Wallpaper>() {
    override fun createQuery(): String = "DELETE FROM `wallpapers` WHERE `url` = ?"

    override fun bind(statement: SQLiteStatement, entity: Wallpaper) {
        statement.bindText(1, entity.url)
    }
}
