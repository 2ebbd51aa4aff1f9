/*
 * Converts AppVerifierModel to and from any kotlinx.serialization format by hand, using seven
 * elements in a fixed index order that childSerializers, deserialize and serialize all share.
 * Decoding starts every field at a default and overwrites only the elements the input supplies, so
 * missing keys keep their defaults. Encoding skips fields equal to those same defaults unless the
 * format asks for defaults. Index i in the descriptor, the child serializer list and both decoding
 * paths must stay aligned, so adding or reordering a field means changing all of them together.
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

/**
 * 应用验证模型的自定义序列化器
 *
 * 用于将 [AppVerifierModel] 对象序列化，
 * 或反序列化为 [AppVerifierModel] 对象。
 *
 * 主要功能：
 * 1. 定义序列化/反序列化规则
 * 2. 处理可空字段
 * 3. 提供默认值处理
 *
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AppVerifierModelSerializer : GeneratedSerializer<AppVerifierModel> {
    /**
     * The seven elements fix the index numbering used everywhere below, and the true flag marks
     * each one optional, so input that lacks a key can still decode.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belvinex.shared.data.model.AppVerifierModel", this, 7).apply {
            addElement("isSuccess", true)
            addElement("packageName", true)
            addElement("messageTitle", true)
            addElement("message", true)
            addElement("isShowMessage", true)
            addElement("toMarket", true)
            addElement("isFinish", true)
        }

    /**
     * The order matches descriptor indices 0 to 6, and only index 2, messageTitle, gets a nullable
     * serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        Boolean.serializer()
    )

    override fun deserialize(decoder: Decoder): AppVerifierModel = decoder.beginStructure(descriptor).run {
        // These starting values are the defaults kept for missing keys, and they must equal the
        // values serialize compares against. For example, isSuccess is true here, so a model with
        // isSuccess true round-trips with that key omitted.
        var isSuccess = true
        var packageName = ""
        var messageTitle: String? = null
        var message = ""
        var isShowMessage = false
        var toMarket = false
        var isFinish = false

        // Sequential mode reads all seven elements directly in index order, without asking for
        // each index.
        if (decodeSequentially()) {
            isSuccess = decodeBooleanElement(descriptor, 0)
            packageName = decodeStringElement(descriptor, 1)
            messageTitle = decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            message = decodeStringElement(descriptor, 3)
            isShowMessage = decodeBooleanElement(descriptor, 4)
            toMarket = decodeBooleanElement(descriptor, 5)
            isFinish = decodeBooleanElement(descriptor, 6)
        } else {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    // DECODE_DONE ends the loop, and any index outside 0 to 6 throws
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> isSuccess = decodeBooleanElement(descriptor, 0)
                    1 -> packageName = decodeStringElement(descriptor, 1)
                    2 -> messageTitle = decodeNullableSerializableElement(descriptor, 2, String.serializer(), messageTitle)
                    3 -> message = decodeStringElement(descriptor, 3)
                    4 -> isShowMessage = decodeBooleanElement(descriptor, 4)
                    5 -> toMarket = decodeBooleanElement(descriptor, 5)
                    6 -> isFinish = decodeBooleanElement(descriptor, 6)
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // endStructure comes after all element reads and before the model is built.
        endStructure(descriptor)
        AppVerifierModel(
            isSuccess = isSuccess,
            packageName = packageName,
            messageTitle = messageTitle,
            message = message,
            isShowMessage = isShowMessage,
            toMarket = toMarket,
            isFinish = isFinish
        )
    }

    override fun serialize(encoder: Encoder, value: AppVerifierModel) {
        with(encoder.beginStructure(descriptor)) {
            // Each field is written only if the format requests defaults or the value differs from
            // the deserialize default. For example, isSuccess false is written while true is
            // skipped, and the last three flags are written only when true.
            if (shouldEncodeElementDefault(descriptor, 0) || !value.isSuccess) {
                encodeBooleanElement(descriptor, 0, value.isSuccess)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.packageName != "") {
                encodeStringElement(descriptor, 1, value.packageName)
            }
            // A null messageTitle is omitted unless defaults are encoded, in which case an
            // explicit null is written.
            if (shouldEncodeElementDefault(descriptor, 2) || value.messageTitle != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.messageTitle)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.message != "") {
                encodeStringElement(descriptor, 3, value.message)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.isShowMessage) {
                encodeBooleanElement(descriptor, 4, value.isShowMessage)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.toMarket) {
                encodeBooleanElement(descriptor, 5, value.toMarket)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.isFinish) {
                encodeBooleanElement(descriptor, 6, value.isFinish)
            }
            // The structure is closed even when every field was skipped, which gives an empty
            // object such as {} in JSON.
            endStructure(descriptor)
        }
    }
}
