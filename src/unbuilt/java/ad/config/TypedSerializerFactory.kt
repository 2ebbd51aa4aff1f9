package ad.config

import kotlinx.serialization.KSerializer

/**
 * 类型化序列化器工厂
 *
 * 用于创建类型化的序列化器。
 * 主要功能：
 * 1. 创建类型化的序列化器
 * 2. 处理泛型类型
 *
 */
class TypedSerializerFactory {

    /**
     * 创建类型化的序列化器
     *
     * 创建一个类型化的序列化器。
     *
     * @param typeSerial0 类型参数的序列化器
     * @return 类型化的序列化器
     */
    fun <T> serializer(typeSerial0: KSerializer<T>): KSerializer<T> {
        // The cast is unchecked. The result wraps the given element serializer.
        return GenericSerializer(typeSerial0) as KSerializer<T>
    }
}
