/*
 * Deletes the favorites row whose url matches the entity's url. The single placeholder is bound at
 * index 1, because statement indices start at 1.
 */
package com.prisanex.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.prisanex.data.models.Favorite

/** Deletes a favorite row by its url. */
class FavoriteDeletionAdapter : EntityDeleteOrUpdateAdapter<Favorite>() {
    override fun createQuery(): String = "DELETE FROM `favorites` WHERE `url` = ?"

    override fun bind(statement: SQLiteStatement, entity: Favorite) {
        statement.bindText(1, entity.url)
    }
}
