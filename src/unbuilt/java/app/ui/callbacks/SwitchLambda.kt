// Library kinds of app.ui.callbacks.SwitchLambda (Room, kotlin stdlib, kotlinx.serialization
// descriptors and an OkHttp cache flag), moved out of the built class unchanged; the app's own kinds
// stay in src/main/java/app/ui/callbacks/SwitchLambda.kt.

import serial.PolymorphicClassHolder
import serial.TypeSerializer
import descriptors.ElementDescriptor
import descriptors.SealedDescriptor
import descriptors.SerialDescriptorBuilder
import descriptors.SerialKinds
import extensions.DescriptorFactory
import cache.ResponseState
import serializers.ClassSerializerHolder
import serializers.SealedClassDescriptor
import serializers.StringSerializerRef
import serializers.TripleElementSerializer
import androidx.room.AmbiguousColumnResolver
import androidx.room.CoroutinesRoom
import androidx.room.RoomConnectionManager
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.IOException
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
            /**
             * Splits an indexed value into its index and value, passes them to the captured
             * two-argument predicate and returns that predicate's verdict.
             */
            3 -> {
                val p0 = arg as IndexedValue<*>
                return (captured as (Int, Any?) -> Boolean).invoke(p0.index, p0.value)
            }

            /**
             * Hands the captured reference holder and the list argument to the resolver and
             * returns whatever that call returns.
             */
            5 -> {
                return AmbiguousColumnResolver.c(captured as Ref.ObjectRef<*>, arg as List<*>)
            }

            /**
             * Kinds 6 to 10 each cast captured and the connection, database, statement or query
             * argument to the exact types named, forward both and return the result unchanged.
             */
            6 -> {
                return CoroutinesRoom.Companion.a(captured as Callable<*>, arg as SQLiteConnection)
            }

            7 -> {
                return RoomConnectionManager.a(captured as RoomConnectionManager, arg as SupportSQLiteDatabase)
            }

            8 -> {
                return RoomDatabase.a(captured as () -> Any?, arg as SQLiteConnection)
            }

            9 -> {
                return RoomSQLiteQuery.a(captured as RoomSQLiteQuery, arg as SQLiteStatement)
            }

            10 -> {
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e(
                    captured as Locale,
                    arg as SupportSQLiteDatabase
                )
            }

            /**
             * Builds a two-element descriptor: a string element named type, and a contextual
             * element named value. The value element's serial name embeds the captured base
             * class's simple name. For example, a base class Shape gives
             * kotlinx.serialization.Polymorphic<Shape>.
             */
            12 -> {
                val descriptor = arg as SerialDescriptorBuilder
                descriptor.element("type", StringSerializerRef.descriptor)
                descriptor.element(
                    "value",
                    DescriptorFactory.build(
                        "kotlinx.serialization.Polymorphic<" + (captured as PolymorphicClassHolder).baseClass.simpleName + ">",
                        SerialKinds.contextual,
                        arrayOf<ElementDescriptor>()
                    )
                )
                return Unit
            }

            /**
             * Formats element i as its name, a colon and its serial name, for example "circle:
             * app.Circle". An index outside the arrays throws.
             */
            15 -> {
                val i = arg as Int
                val descriptor = captured as SealedDescriptor
                return descriptor.names[i] + ": " + descriptor.refs[i].serialName
            }

            /**
             * An IOException reaching this callback marks the captured response state as failed.
             * The exception itself is not kept.
             */
            16 -> {
                arg as IOException
                (captured as ResponseState).failed = true
                return Unit
            }

            /**
             * Checks both types and adds no elements to the descriptor.
             */
            17 -> {
                arg as SerialDescriptorBuilder
                captured as ClassSerializerHolder
                return Unit
            }

            /**
             * Formats the same way as kind 15, but the serial name comes from the descriptor's
             * element descriptor at that index.
             */
            18 -> {
                val p0 = arg as Int
                val descriptor = captured as SealedClassDescriptor
                return descriptor.names[p0] + ": " + descriptor.elementDescriptor(p0).serialName
            }

            /**
             * Declares three elements in the fixed order first, second, third, each using the
             * matching component serializer's descriptor.
             */
            19 -> {
                val descriptor = arg as SerialDescriptorBuilder
                val serializer = captured as TripleElementSerializer
                descriptor.element("first", serializer.first.descriptor)
                descriptor.element("second", serializer.second.descriptor)
                descriptor.element("third", serializer.third.descriptor)
                return Unit
            }

            /**
             * The list argument is only type-checked, and the captured serializer is returned as
             * it is.
             */
            21 -> {
                arg as List<*>
                return captured as TypeSerializer
            }

            else -> return if (arg === (captured as AbstractCollection<*>)) "(this Collection)" else arg.toString()
