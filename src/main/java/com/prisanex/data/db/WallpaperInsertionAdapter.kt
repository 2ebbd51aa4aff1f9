/*
 * Writes a whole wallpaper row into nine placeholders, in the column order of the query, and
 * replaces any row that has the same url.
 */
package com.prisanex.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.prisanex.data.models.Wallpaper

/** Inserts a wallpaper row, replacing the row of the same url. */
class WallpaperInsertionAdapter : EntityInsertAdapter<Wallpaper>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `wallpapers` (`name`,`url`,`author`,`thumbnail`,`collections`,`dimensions`,`copyright`,`downloadable`,`size`) VALUES (?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: Wallpaper) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.url)
        listOf(entity.author, entity.thumbnail, entity.collections, entity.dimensions, entity.copyright)
            .forEachIndexed { i, value -> if (value == null) statement.bindNull(i + 3) else statement.bindText(i + 3, value) }
        val downloadable = entity.downloadable
        // SQLite has no boolean type, so true is stored as 1 and false as 0, while null stays
        // NULL.
        if (downloadable == null) statement.bindNull(8) else statement.bindLong(8, if (downloadable) 1L else 0L)
        val size = entity.size
        if (size == null) statement.bindNull(9) else statement.bindLong(9, size)
    }
}
