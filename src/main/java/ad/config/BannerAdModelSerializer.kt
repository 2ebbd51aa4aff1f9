/*
 * Turns a BannerAdModel into five serial elements and back by hand. The descriptor fixes each
 * element's index and name, childSerializers gives their types in that same order, and deserialize
 * and serialize both address elements by those indices. The two methods share one set of defaults,
 * so an element left out when writing decodes back to the value it had. Only size has no default,
 * so it must be present in the input or decoding fails.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.config

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * 横幅广告配置模型的自定义序列化器
 *
 * 用于将 [BannerAdModel] 对象序列化，
 * 或反序列化为 [BannerAdModel] 对象。
 *
 * 主要功能：
 * 1. 定义序列化/反序列化规则
 * 2. 处理可空字段
 * 3. 提供默认值处理
 *
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object BannerAdModelSerializer : GeneratedSerializer<BannerAdModel> {
    /**
     * The flag on each element marks it optional; only size, index 3, is required, matching the
     * one constructor parameter that has no default.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belvinex.shared.data.model.BannerAdModel", this, 5).apply {
            addElement("isEnable", true)
            addElement("csjAdId", true)
            addElement("gdtAdId", true)
            addElement("size", false)
            addElement("carouselInterval", true)
        }

    /**
     * Listed in element-index order; the two ad ids take nullable String serializers because null
     * is a valid value for them.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer(),
        Int.serializer()
    )

    override fun deserialize(decoder: Decoder): BannerAdModel = decoder.beginStructure(descriptor).run {
        // Each local starts at the model's default, so an element that never arrives keeps it;
        // size starts empty only as a placeholder, since a missing size throws below.
        var isEnable = false
        var csjAdId: String? = null
        var gdtAdId: String? = null
        var size = ""
        var carouselInterval = 15000
        // 已读取字段的位掩码
        var seen = 0

        // A sequential decoder hands over all five elements in index order, so every bit is set:
        // 31 is 1+2+4+8+16.
        if (decodeSequentially()) {
            isEnable = decodeBooleanElement(descriptor, 0)
            csjAdId = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            gdtAdId = decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            size = decodeStringElement(descriptor, 3)
            carouselInterval = decodeIntElement(descriptor, 4)
            seen = 31
        } else {
            // Otherwise elements arrive in any order until DECODE_DONE, each setting its own bit;
            // input holding only isEnable and size leaves seen at 1 or 8, which is 9.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        isEnable = decodeBooleanElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        csjAdId = decodeNullableSerializableElement(descriptor, 1, String.serializer(), csjAdId)
                        seen = seen or 2
                    }
                    2 -> {
                        gdtAdId = decodeNullableSerializableElement(descriptor, 2, String.serializer(), gdtAdId)
                        seen = seen or 4
                    }
                    3 -> {
                        size = decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        carouselInterval = decodeIntElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The structure is ended before the required-field check, so the check runs only after the
        // whole object has been read.
        endStructure(descriptor)
        // size 为必填字段
        if ((seen and 8) != 8) {
            // With seen 9 the check passes; with seen 1, from input holding only isEnable, bit 8
            // is clear and size is reported as missing.
            throwMissingFieldException(seen, 8, descriptor)
        }
        BannerAdModel(
            isEnable = isEnable,
            csjAdId = csjAdId,
            gdtAdId = gdtAdId,
            size = size,
            carouselInterval = carouselInterval
        )
    }

    override fun serialize(encoder: Encoder, value: BannerAdModel) {
        with(encoder.beginStructure(descriptor)) {
            // An element equal to its default is written only when the format asks for defaults,
            // so isEnable false, null ids and an interval of 15000 are otherwise left out and
            // deserialize restores them.
            if (shouldEncodeElementDefault(descriptor, 0) || value.isEnable) {
                encodeBooleanElement(descriptor, 0, value.isEnable)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.csjAdId != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.csjAdId)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.gdtAdId != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.gdtAdId)
            }
            // size has no default and is always written, so decoding this output never fails the
            // missing-field check.
            encodeStringElement(descriptor, 3, value.size)
            if (shouldEncodeElementDefault(descriptor, 4) || value.carouselInterval != 15000) {
                encodeIntElement(descriptor, 4, value.carouselInterval)
            }
            endStructure(descriptor)
        }
    }
}
