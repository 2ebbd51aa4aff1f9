@file:Suppress("DEPRECATION_ERROR")

package com.prisanex.data.models

import java.io.Serializable as JavaSerializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.throwMissingFieldException
import wallpaper.serializers.WallpaperSerializer

/**
 * One wallpaper of the list: a row of the wallpapers table (url is the key) and an object of the
 * wallpapers JSON. isInFavorites is not a column; it is set from the favorites table.
 */
@Serializable(with = WallpaperSerializer::class)
data class Wallpaper(
    val name: String,
    val url: String,
    val author: String? = null,
    val thumbnail: String? = null,
    val collections: String? = null,
    val dimensions: String? = null,
    val copyright: String? = null,
    val downloadable: Boolean? = null,
    val size: Long? = null
) : JavaSerializable {

    /**
     * This is not a constructor property, so equals, hashCode, copy and the table leave it out;
     * copy() always gives false.
     */
    var isInFavorites: Boolean = false

    /** The serializer's constructor: bit i of seen is set when element i was decoded. */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen: Int, name: String?, url: String?, author: String?, thumbnail: String?, collections: String?,
        dimensions: String?, copyright: String?, downloadable: Boolean?, size: Long?, isInFavorites: Boolean,
        @Suppress("UNUSED_PARAMETER") marker: SerializationConstructorMarker?
    ) : this(
        checkRequired(seen, name),
        url!!,
        if (seen and 0b100 != 0) author else null,
        if (seen and 0b1000 != 0) thumbnail else null,
        if (seen and 0b10000 != 0) collections else null,
        if (seen and 0b100000 != 0) dimensions else null,
        if (seen and 0b1000000 != 0) copyright else null,
        if (seen and 0b10000000 != 0) downloadable else null,
        if (seen and 0b100000000 != 0) size else null
    ) {
        // isInFavorites is element 9 (bit 0b1000000000). It keeps its false default unless the
        // decoder saw it.
        if (seen and 0b1000000000 != 0) this.isInFavorites = isInFavorites
    }

    companion object {
        /** name and url (bits 0 and 1) are required. */
        @OptIn(InternalSerializationApi::class)
        private fun checkRequired(seen: Int, name: String?): String {
            // 0b11 covers name and url. seen = 0b101 (name and author) lacks url, so this throws
            // before url!! is evaluated.
            if (seen and 0b11 != 0b11) throwMissingFieldException(seen, 0b11, WallpaperSerializer.descriptor)
            return name!!
        }

        /** Writes the fields in the serializer's element order; unset optional fields are left out. */
        @OptIn(InternalSerializationApi::class)
        @JvmStatic
        fun `write$Self`(self: Wallpaper, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // name and url are always written. The indices 0 to 9 must match
            // WallpaperSerializer.descriptor's element order.
            output.encodeStringElement(serialDesc, 0, self.name)
            output.encodeStringElement(serialDesc, 1, self.url)
            val optional = listOf(self.author, self.thumbnail, self.collections, self.dimensions, self.copyright)
            optional.forEachIndexed { i, value ->
                if (output.shouldEncodeElementDefault(serialDesc, i + 2) || value != null) {
                    output.encodeNullableSerializableElement(serialDesc, i + 2, String.serializer(), value)
                }
            }
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.downloadable != null) {
                output.encodeNullableSerializableElement(serialDesc, 7, Boolean.serializer(), self.downloadable)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 8) || self.size != null) {
                output.encodeNullableSerializableElement(serialDesc, 8, Long.serializer(), self.size)
            }
            // isInFavorites is written although it is not a column, so JSON written here restores
            // the flag when read back.
            if (output.shouldEncodeElementDefault(serialDesc, 9) || self.isInFavorites) {
                output.encodeBooleanElement(serialDesc, 9, self.isInFavorites)
            }
        }
    }
}
