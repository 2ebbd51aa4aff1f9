// Library kinds of app.ui.ActionLambda (androidx.lifecycle Transformations and Room's
// AutoClosingRoomOpenHelper), with the constructor that only kind 2 uses, moved out of the built
// class unchanged; the app's own kinds 0 and 3 stay in src/main/java/app/ui/ActionLambda.kt.

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

    /**
     * Arguments are stored out of order, but branch 2 reads third, first, second, so f receives
     * query, bindArgs, observer in the order given here.
     */
    constructor(query: String, bindArgs: String, observer: Array<Any?>) : this(bindArgs, observer, query, 2)

            1 -> {
                // Kind 1 passes the three fields in their stored order, with value last; fields of
                // any other type fail at these casts.
                return Transformations.e(first as (Any?) -> Any?, second as kotlin.jvm.internal.Ref.ObjectRef<*>, third as MediatorLiveData<*>, value)
            }
            2 -> {
                // Kind 2 expects value to be a SupportSQLiteDatabase.
                val it = value as SupportSQLiteDatabase
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.f(third as String, first as String, second as Array<Any?>, it)
            }
