/*
 * Converts AdEcpmModel to and from a kotlinx.serialization structure of seven elements, written
 * out by hand. The descriptor fixes each element's name, type and index. Both deserialize and
 * serialize address elements by the indices 0 to 6, so those indices must follow the descriptor's
 * element order; reordering either side silently mismatches fields. Decoding accepts a sequential
 * stream or indexed elements in any order. Encoding always writes all seven elements, nulls
 * included.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AdEcpmModelSerializer : KSerializer<AdEcpmModel> {
    /**
     * Formats see this serial name for the type, whatever the Kotlin package is. No element here
     * is marked optional.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.belvinex.shared.data.model.AdEcpmModel") {
        element<String?>("sdkName")
        element<String?>("slotId")
        element<String?>("ecpm")
        // reqBiddingType is a plain Int, unlike the six nullable strings, so it is read and
        // written with the primitive Int calls.
        element<Int>("reqBiddingType")
        element<String?>("requestId")
        element<String?>("ritType")
        element<String?>("adRequestId")
    }

    override fun deserialize(decoder: Decoder): AdEcpmModel {
        val decoder = decoder.beginStructure(descriptor)
        var sdkName: String? = null
        var slotId: String? = null
        var ecpm: String? = null
        // If the indexed path never yields index 3, the result carries 0 here rather than raising
        // an error.
        var reqBiddingType = 0
        var requestId: String? = null
        var ritType: String? = null
        var adRequestId: String? = null

        // A true result means the decoder hands over every element in descriptor order, so each
        // index is read directly without asking decodeElementIndex.
        if (decoder.decodeSequentially()) {
            sdkName = decoder.decodeNullableSerializableElement(descriptor, 0, String.serializer())
            slotId = decoder.decodeNullableSerializableElement(descriptor, 1, String.serializer())
            ecpm = decoder.decodeNullableSerializableElement(descriptor, 2, String.serializer())
            reqBiddingType = decoder.decodeIntElement(descriptor, 3)
            requestId = decoder.decodeNullableSerializableElement(descriptor, 4, String.serializer())
            ritType = decoder.decodeNullableSerializableElement(descriptor, 5, String.serializer())
            adRequestId = decoder.decodeNullableSerializableElement(descriptor, 6, String.serializer())
        } else {
            // Elements arrive in any order until DECODE_DONE, and any that never arrive keep their
            // null or 0 start value. The current value is passed back for a repeated index so the
            // decoder can merge or overwrite it.
            loop@ while (true) {
                when (val i = decoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> sdkName = decoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), sdkName)
                    1 -> slotId = decoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), slotId)
                    2 -> ecpm = decoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), ecpm)
                    3 -> reqBiddingType = decoder.decodeIntElement(descriptor, 3)
                    4 -> requestId = decoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), requestId)
                    5 -> ritType = decoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), ritType)
                    6 -> adRequestId = decoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), adRequestId)
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // The structure is closed in both paths before the model is built, so the decoder can
        // check or consume what follows.
        decoder.endStructure(descriptor)
        return AdEcpmModel(sdkName, slotId, ecpm, reqBiddingType, requestId, ritType, adRequestId)
    }

    override fun serialize(encoder: Encoder, value: AdEcpmModel) {
        val encoder = encoder.beginStructure(descriptor)
        // Each element is written unconditionally, so a null sdkName still goes out as an explicit
        // null.
        encoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.sdkName)
        encoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.slotId)
        encoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.ecpm)
        encoder.encodeIntElement(descriptor, 3, value.reqBiddingType)
        encoder.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.requestId)
        encoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.ritType)
        encoder.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.adRequestId)
        encoder.endStructure(descriptor)
    }
}
