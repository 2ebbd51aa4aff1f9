/*
 * Converts Wallpaper objects to and from any kotlinx.serialization format in the shape of plugin
 * output. A ten-element descriptor fixes field names and indexes, and serialize hands the writing
 * to Wallpaper's own write$Self. deserialize reads fields into locals and records in a bit mask
 * which ones arrived. The descriptor, childSerializers and both decode branches rely on the same
 * index order, from name at 0 to isInFavorites at 9, so a field that is added or moved must change
 * all four together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package wallpaper.serializers

import com.prisanex.data.models.Wallpaper
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object WallpaperSerializer : GeneratedSerializer<Wallpaper> {

    /**
     * The second argument to addElement marks a field optional: only name and url are required, so
     * input that lacks any of the other eight can still decode.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.prisanex.data.models.Wallpaper", this, 10).apply {
        addElement("name", false)
        addElement("url", false)
        addElement("author", true)
        addElement("thumbnail", true)
        addElement("collections", true)
        addElement("dimensions", true)
        addElement("copyright", true)
        addElement("downloadable", true)
        addElement("size", true)
        addElement("isInFavorites", true)
    }

    /**
     * Field writing is left to Wallpaper.write$Self, and this method only opens and closes the
     * structure around it.
     */
    override fun serialize(encoder: Encoder, value: Wallpaper) {
        val composite = encoder.beginStructure(descriptor)
        Wallpaper.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Wallpaper {
        val decoder = decoder.beginStructure(descriptor)
        var name: String? = null
        var url: String? = null
        var author: String? = null
        var thumbnail: String? = null
        var collections: String? = null
        var dimensions: String? = null
        var copyright: String? = null
        var downloadable: Boolean? = null
        var size: Long? = null
        // Unlike the nullable locals, isInFavorites starts as false, and that value is passed on
        // when the field is absent, with its mask bit left clear.
        var isInFavorites: Boolean = false
        var bitMask = 0
        // Formats that return true here promise every element in index order, so all ten are read
        // straight through without asking for indexes.
        if (decoder.decodeSequentially()) {
            name = decoder.decodeStringElement(descriptor, 0)
            url = decoder.decodeStringElement(descriptor, 1)
            author = decoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null) as String?
            thumbnail = decoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null) as String?
            collections= decoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null) as String?
            dimensions= decoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null) as String?
            copyright= decoder.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null) as String?
            downloadable= decoder.decodeNullableSerializableElement(descriptor, 7, BooleanSerializer, null) as Boolean?
            size= decoder.decodeNullableSerializableElement(descriptor, 8, LongSerializer, null) as Long?
            isInFavorites = decoder.decodeBooleanElement(descriptor, 9)
            // All ten low bits are set, value 1023, since every field was read.
            bitMask = 0b1111111111
        } else {
            // Otherwise fields may arrive in any order or be missing, so the format reports each
            // index until DECODE_DONE ends the loop.
            var loopFlag = true
            while (loopFlag) {
                // An index outside 0..9 ends decoding with UnknownFieldException rather than
                // skipping the field.
                when(val index = decoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {
                        loopFlag = false
                    }

                    0 -> {
                        name = decoder.decodeStringElement(descriptor, 0)
                        // Each field index i sets bit 1 shl i, so for input that holds only name
                        // and url the mask ends as 0b11, which is 3.
                        bitMask = bitMask or 0b1
                    }

                    1 -> {
                        url = decoder.decodeStringElement(descriptor, 1)
                        bitMask = bitMask or 0b10
                    }

                    2 -> {
                        author = decoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, author) as String?
                        bitMask = bitMask or 0b100
                    }

                    3 -> {
                        thumbnail = decoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, thumbnail) as String?
                        bitMask = bitMask or 0b1000
                    }

                    4 -> {
                        collections= decoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer, collections) as String?
                        bitMask = bitMask or 0b10000
                    }

                    5 -> {
                        dimensions= decoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer, dimensions) as String?
                        bitMask = bitMask or 0b100000
                    }

                    6 -> {
                        copyright= decoder.decodeNullableSerializableElement(descriptor, 6, StringSerializer, copyright) as String?
                        bitMask = bitMask or 0b1000000
                    }

                    7 -> {
                        downloadable= decoder.decodeNullableSerializableElement(descriptor, 7, BooleanSerializer, downloadable) as Boolean?
                        bitMask = bitMask or 0b10000000
                    }

                    8 -> {
                        size= decoder.decodeNullableSerializableElement(descriptor, 8, LongSerializer, size) as Long?
                        bitMask = bitMask or 0b100000000
                    }

                    9 -> {
                        isInFavorites = decoder.decodeBooleanElement(descriptor, 9)
                        bitMask = bitMask or 0b1000000000
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure comes after the last element is read in either branch, letting the format
        // finish the enclosing structure before the object is built.
        decoder.endStructure(descriptor)

        // The mask is passed with the values so that present fields can be told apart from absent
        // ones that hold null or false.
        return Wallpaper(
            bitMask,
            name,
            url,
            author,
            thumbnail,
            collections,
            dimensions,
            copyright,
            downloadable,
            size,
            isInFavorites,
            null
        )
    }

    /**
     * The descriptor is built with this object and takes its element types from this array, so
     * entry i must match element i. name, url and isInFavorites get plain serializers, and the
     * seven fields that may be null get nullable ones.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            BooleanSerializer.nullable,
            LongSerializer.nullable,
            BooleanSerializer
        )
    }


}
