// Library kinds of db.SqlDispatchFunction (Room, WorkManager, savedstate and kotlinx.serialization
// internals), moved out of the built class unchanged; the app's own kinds stay in
// src/main/java/db/SqlDispatchFunction.kt.

import androidx.room.RoomRawQuery
import androidx.room.TriggerBasedInvalidationTracker
import androidx.room.executeStatement
import androidx.savedstate.serialization.savedStateConfigFrom
import androidx.sqlite.SQLiteStatement
import androidx.work.impl.utils.PreferenceUtils
import functions.VoidCallback
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.defer
import kotlinx.serialization.json.internal.printQuoted
            /**
             * The sequence's iterator, made without reading any element.
             */
            6 -> (o as Sequence<*>).iterator()
            7 -> (o as IndexedValue<*>).value
            12 -> RoomRawQuery.bindStatement(o as SQLiteStatement)
            13 -> executeStatement(o as SQLiteStatement)
            14 -> TriggerBasedInvalidationTracker.queryStatement(o as SQLiteStatement)
            15 -> savedStateConfigFrom(o as List<*>)
            16 -> PreferenceUtils.fromLong(o as Long?)
            20 -> {
                val builder = o as ClassSerialDescriptorBuilder
                // Five elements, one for each JsonElement kind; each descriptor goes through
                // defer, which builds it only when first used.
                builder.element("JsonPrimitive", defer(VoidCallback(15)))
                builder.element("JsonNull", defer(VoidCallback(16)))
                builder.element("JsonLiteral", defer(VoidCallback(17)))
                builder.element("JsonObject", defer(VoidCallback(18)))
                builder.element("JsonArray", defer(VoidCallback(19)))
                // The branch yields Unit because the when's value is returned.
                Unit
            }
            21 -> {
                val entry = o as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonElement
                val builder = StringBuilder()
                // printQuoted writes the key in JSON quotes with escapes, and the element's
                // toString is its JSON text, so key a with the number 1 gives "a":1.
                printQuoted(key, builder)
                builder.append(':').append(value).toString()
            }
            22 -> {
                // Only a cast: a non-String throws ClassCastException, a String gives Unit.
                o as String
                Unit
            }
            23 -> {
                o as String
                Unit
            }
