/*
 * Runs one of several unrelated operations picked by the id fixed at construction. invoke casts
 * its one argument to the type the branch needs, so a mismatch throws ClassCastException. Byte ids
 * return two hex digits, SQLite ids run fixed statements on a connection and map rows to models,
 * and JSON and dialog ids configure or act on their argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package db

import android.content.DialogInterface

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.lvxingetch.wallhome.R
import com.prisanex.data.models.Collection
import com.prisanex.data.models.Favorite
import com.prisanex.data.models.Wallpaper


import kotlinx.serialization.json.JsonBuilder

/**
 * 按编号分派的单参数函数：字节转十六进制、数据库读写、对话框回调、JSON 描述与配置等
 */
class SqlDispatchFunction(private val id: Int) : (Any?) -> Any? {

    /**
     * Unmatched ids such as 6, 7 and 12 to 16 reach else and need a JsonBuilder.
     */
    override fun invoke(o: Any?): Any? {
        return when (id) {
            // For a negative Byte the formatter adds 256 first, so (-1).toByte() gives "ff" and 10
            // gives "0a".
            0 -> String.format("%02x", o as Byte)
            // Upper-case form of id 0: 10 gives "0A" and -1 gives "FF".
            1 -> String.format("%02X", o as Byte)
            2 -> String.format("%02x", o as Byte)
            3 -> {
                val connection = o as SQLiteConnection
                // Maps each favorites row to a Favorite built from its url. An empty table gives
                // an empty list.
                val statement = connection.prepare("select * from favorites")
                try {
                    val urlIndex = getColumnIndexOrThrow(statement, "url")
                    val list = ArrayList<Favorite>()
                    while (statement.step()) {
                        list.add(Favorite(statement.getText(urlIndex)))
                    }
                    list
                } finally {
                    // Closing in finally frees the statement even when a column lookup or read
                    // throws.
                    statement.close()
                }
            }
            4 -> {
                val connection = o as SQLiteConnection
                val statement = connection.prepare("delete from wallpapers")
                try {
                    // A single step runs the delete. Its Boolean result is dropped, and the branch
                    // returns Unit.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            5 -> {
                val connection = o as SQLiteConnection
                val statement = connection.prepare("select * from wallpapers")
                try {
                    // Every index is resolved before the first step, so a missing column throws
                    // before any row is read.
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val urlIndex = getColumnIndexOrThrow(statement, "url")
                    val authorIndex = getColumnIndexOrThrow(statement, "author")
                    val thumbnailIndex = getColumnIndexOrThrow(statement, "thumbnail")
                    val collectionsIndex = getColumnIndexOrThrow(statement, "collections")
                    val dimensionsIndex = getColumnIndexOrThrow(statement, "dimensions")
                    val copyrightIndex = getColumnIndexOrThrow(statement, "copyright")
                    val downloadableIndex = getColumnIndexOrThrow(statement, "downloadable")
                    val sizeIndex = getColumnIndexOrThrow(statement, "size")
                    val list = ArrayList<Wallpaper>()
                    while (statement.step()) {
                        val name = statement.getText(nameIndex)
                        val url = statement.getText(urlIndex)
                        val author = if (statement.isNull(authorIndex)) null else statement.getText(authorIndex)
                        val thumbnail = if (statement.isNull(thumbnailIndex)) null else statement.getText(thumbnailIndex)
                        val collections = if (statement.isNull(collectionsIndex)) null else statement.getText(collectionsIndex)
                        val dimensions = if (statement.isNull(dimensionsIndex)) null else statement.getText(dimensionsIndex)
                        val copyright = if (statement.isNull(copyrightIndex)) null else statement.getText(copyrightIndex)
                        // Example: a stored 1 gives true, 0 gives false and NULL stays null.
                        val downloadableValue = if (statement.isNull(downloadableIndex)) null else statement.getLong(downloadableIndex).toInt()
                        // 数据库中以整数保存布尔值
                        val downloadable = if (downloadableValue != null) downloadableValue != 0 else null
                        val size = if (statement.isNull(sizeIndex)) null else statement.getLong(sizeIndex)
                        // Arguments are positional and must stay in Wallpaper's constructor order.
                        list.add(Wallpaper(name, url, author, thumbnail, collections, dimensions, copyright, downloadable, size))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            8 -> {
                val builder = o as JsonBuilder
                // Nulls are written explicitly, default values are omitted and unknown keys are
                // ignored when decoding. The else branch sets the same options.
                builder.explicitNulls = true
                builder.encodeDefaults = false
                builder.ignoreUnknownKeys = true
                Unit
            }
            9 -> {
                // Ids 9, 10 and 11 only check the argument type and return Unit.
                o as DialogInterface
                Unit
            }
            10 -> {
                o as DialogInterface
                Unit
            }
            11 -> {
                o as Snackbar
                Unit
            }
            // Returns the displayName of the Collection in the pair's first slot. The second
            // element is not read.
            17 -> ((o as Pair<*, *>).first as Collection).displayName
            18 -> {
                (o as DialogInterface).dismiss()
                Unit
            }
            19 -> {
                val builder = o as MaterialAlertDialogBuilder
                // setCancelable returns the builder, so this branch yields the configured builder
                // rather than Unit.
                builder.setView(R.layout.dialog_progress)
                builder.setCancelable(false)
            }
            else -> {
                val builder = o as JsonBuilder
                builder.explicitNulls = true
                builder.encodeDefaults = false
                builder.ignoreUnknownKeys = true
                Unit
            }
        }
    }
}
