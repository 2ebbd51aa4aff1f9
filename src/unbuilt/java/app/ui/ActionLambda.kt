package app.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import app.actions.OpenFileListener
import app.extensions.ViewExtensions
import com.google.android.material.snackbar.Snackbar
import com.lvxingetch.wallhome.R
import com.prisanex.ui.activities.ViewerActivity
import java.io.File

class ActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Arguments are stored out of order, but branch 2 reads third, first, second, so f receives
     * query, bindArgs, observer in the order given here.
     */
    constructor(query: String, bindArgs: String, observer: Array<Any?>) : this(bindArgs, observer, query, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val it = value as Drawable?
                val callback = first as ((Any?) -> Any?)?
                callback?.invoke(it)
                ViewExtensions.loadImage(second as AppCompatImageView, third as String, it, false, callback)
                // Kinds 0 and 3+ are used only for their effects and always return Unit.
                return Unit
            }
            1 -> {
                return Transformations.e(first as (Any?) -> Any?, second as kotlin.jvm.internal.Ref.ObjectRef<*>, third as MediatorLiveData<*>, value)
            }
            2 -> {
                val it = value as SupportSQLiteDatabase
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.f(third as String, first as String, second as Array<Any?>, it)
            }
            else -> {
                val it = value as Snackbar
                val uri = first as Uri?
                if (uri != null) {
                    it.setAction(R.string.open, OpenFileListener(second as ViewerActivity, uri, third as File, 1))
                }
                return Unit
            }
        }
    }
}
