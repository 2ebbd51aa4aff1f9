/*
 * Converts AppConfigModel to and from two optional nested objects, adConfig and memberInfo. Each
 * object is handled by its own type's generated serializer. deserialize accepts sequential or
 * indexed input and leaves any missing object null. serialize writes an object only when it is
 * non-null or the encoder wants defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AppConfigModelSerializer : KSerializer<AppConfigModel> {
    /**
     * The element types must match the serializers used below at the same indices: AdConfigModel
     * at 0 and MemberInfoModel at 1.
     */
    override val descriptor = buildClassSerialDescriptor("com.belvinex.shared.data.model.AppConfigModel") {
        element<AdConfigModel?>("adConfig", isOptional = true)
        element<MemberInfoModel?>("memberInfo", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): AppConfigModel {
        val decoder = decoder.beginStructure(descriptor)
        var adConfig: AdConfigModel? = null
        var memberInfo: MemberInfoModel? = null
        // Nested decoding is delegated to each model's serializer, so this method only places the
        // results.
        if (decoder.decodeSequentially()) {
            adConfig = decoder.decodeNullableSerializableElement(descriptor, 0, AdConfigModel.serializer())
            memberInfo = decoder.decodeNullableSerializableElement(descriptor, 1, MemberInfoModel.serializer())
        } else {
            loop@ while (true) {
                when (val i = decoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // The previous value is passed in so that a repeated adConfig key can be
                    // merged or replaced by the nested decoder.
                    0 -> adConfig = decoder.decodeNullableSerializableElement(descriptor, 0, AdConfigModel.serializer(), adConfig)
                    1 -> memberInfo = decoder.decodeNullableSerializableElement(descriptor, 1, MemberInfoModel.serializer(), memberInfo)
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        decoder.endStructure(descriptor)
        return AppConfigModel(adConfig, memberInfo)
    }

    override fun serialize(encoder: Encoder, value: AppConfigModel) {
        val encoder = encoder.beginStructure(descriptor)
        // A null adConfig is omitted unless the encoder asks for defaults, in which case an
        // explicit null is written.
        if (encoder.shouldEncodeElementDefault(descriptor, 0) || value.adConfig != null) {
            encoder.encodeNullableSerializableElement(descriptor, 0, AdConfigModel.serializer(), value.adConfig)
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 1) || value.memberInfo != null) {
            encoder.encodeNullableSerializableElement(descriptor, 1, MemberInfoModel.serializer(), value.memberInfo)
        }
        encoder.endStructure(descriptor)
    }
}
