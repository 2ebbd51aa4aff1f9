package com.prisanex.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.prisanex.data.models.Favorite

/** Inserts a favorite row, replacing the row of the same url. */
class FavoriteInsertionAdapter : EntityInsertAdapter<Favorite>() {
    /**
     * With OR REPLACE, adding a url that is already stored replaces its row instead of failing.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `favorites` (`url`) VALUES (?)"

    override fun bind(statement: SQLiteStatement, entity: Favorite) {
        statement.bindText(1, entity.url)
    }
}
