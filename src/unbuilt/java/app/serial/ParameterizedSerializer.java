/*
 * Serializer contract that adds child serializers; type-parameter serializers default to
 * SerializerHelpers' shared empty array.
 */
package app.serial;

import serialcore.PolymorphicSerializer;

public interface ParameterizedSerializer extends PolymorphicSerializer {
    PolymorphicSerializer[] childSerializers();

    default PolymorphicSerializer[] typeParametersSerializers() {
        return SerializerHelpers.emptySerializers;
    }
}
