/*
 * Converts AdPriorityResponseModel to and from a structure of two optional elements, adType and
 * priority, a nullable string list. deserialize reads them sequentially or by index and passes
 * them to the constructor in descriptor order. serialize writes each one only when it is non-null
 * or the encoder asks for defaults, so nulls can be left out of the output completely.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AdPriorityResponseModelSerializer : KSerializer<AdPriorityResponseModel> {
    /**
     * Index 0 is adType and index 1 is priority. The indices used in both methods depend on this
     * order.
     */
    override val descriptor = buildClassSerialDescriptor("com.belvinex.shared.data.model.AdPriorityResponseModel") {
        element<String?>("adType", isOptional = true)
        element<List<String>?>("priority", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): AdPriorityResponseModel {
        val decoder = decoder.beginStructure(descriptor)
        var adType: String? = null
        var priority: List<String>? = null
        // Sequential mode reads both elements in order, with the list decoded through a string
        // ListSerializer.
        if (decoder.decodeSequentially()) {
            adType = decoder.decodeNullableSerializableElement(descriptor, 0, String.serializer())
            priority = decoder.decodeNullableSerializableElement(descriptor, 1, ListSerializer(String.serializer()))
        } else {
            // Indexed mode loops until DECODE_DONE, and an element that never arrives stays null.
            // Any index other than 0 or 1 raises UnknownFieldException.
            loop@ while (true) {
                when (val i = decoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> adType = decoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), adType)
                    1 -> priority = decoder.decodeNullableSerializableElement(descriptor, 1, ListSerializer(String.serializer()), priority)
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        decoder.endStructure(descriptor)

        // Arguments go in element order, adType then priority.
        return AdPriorityResponseModel(adType, priority)
    }

    override fun serialize(encoder: Encoder, value: AdPriorityResponseModel) {
        val encoder = encoder.beginStructure(descriptor)
        // With defaults off and adType null, the adType element is left out entirely.
        if (encoder.shouldEncodeElementDefault(descriptor, 0) || value.adType != null) {
            encoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.adType)
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 1) || value.priority != null) {
            encoder.encodeNullableSerializableElement(descriptor, 1, ListSerializer(String.serializer()), value.priority)
        }
        encoder.endStructure(descriptor)
    }
}
