/*
 * Converts AdPriorityRequestModel to and from a three-element structure by hand. adType and
 * platforms are optional nullable elements. adDisplayScene is required, and deserialize rejects
 * input that lacks it. Encoding leaves out the optional elements when they are null, unless the
 * format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AdPriorityRequestModelSerializer : KSerializer<AdPriorityRequestModel> {
    /**
     * isOptional lets adType and platforms be absent from input. adDisplayScene carries no such
     * flag.
     */
    override val descriptor = buildClassSerialDescriptor("com.belvinex.shared.data.model.AdPriorityRequestModel") {
        element<String?>("adType", isOptional = true)
        element<List<String>?>("platforms", isOptional = true)
        element<Int>("adDisplayScene")
    }

    override fun deserialize(decoder: Decoder): AdPriorityRequestModel {
        val decoder = decoder.beginStructure(descriptor)
        var adType: String? = null
        var platforms: List<String>? = null
        // stays null until the required element has been read
        var adDisplayScene: Int? = null
        // In sequential mode all three elements are read in order, so adDisplayScene always gets
        // set on this path.
        if (decoder.decodeSequentially()) {
            adType = decoder.decodeNullableSerializableElement(descriptor, 0, String.serializer())
            platforms = decoder.decodeNullableSerializableElement(descriptor, 1, ListSerializer(String.serializer()))
            adDisplayScene = decoder.decodeIntElement(descriptor, 2)
        } else {
            // In indexed mode an element that never arrives keeps its null start value. For adType
            // and platforms that null is the final value.
            loop@ while (true) {
                when (val i = decoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> adType = decoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), adType)
                    1 -> platforms = decoder.decodeNullableSerializableElement(descriptor, 1, ListSerializer(String.serializer()), platforms)
                    2 -> adDisplayScene = decoder.decodeIntElement(descriptor, 2)
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        decoder.endStructure(descriptor)

        // For example, input holding only adType ends with adDisplayScene still null, and this
        // raises MissingFieldException with the descriptor's serial name.
        return AdPriorityRequestModel(
            adType,
            platforms,
            adDisplayScene ?: throw MissingFieldException("adDisplayScene", descriptor.serialName)
        )
    }

    override fun serialize(encoder: Encoder, value: AdPriorityRequestModel) {
        val encoder = encoder.beginStructure(descriptor)
        // A null adType is skipped when the encoder does not ask for defaults. A non-null value is
        // always written.
        if (encoder.shouldEncodeElementDefault(descriptor, 0) || value.adType != null) {
            encoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.adType)
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 1) || value.platforms != null) {
            encoder.encodeNullableSerializableElement(descriptor, 1, ListSerializer(String.serializer()), value.platforms)
        }
        // The required scene is written every time, with no default check.
        encoder.encodeIntElement(descriptor, 2, value.adDisplayScene)
        encoder.endStructure(descriptor)
    }
}
