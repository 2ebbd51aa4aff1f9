/*
 * Lazily computes one of three values for a SerializerOwner, chosen by caseIndex. Index 0 yields
 * the child serializers of the owner's generated serializer. Index 1 yields the descriptors of
 * that serializer's type-parameter serializers. Any other index yields a hash computed from the
 * owner and its type-parameter descriptors.
 */
package app.serial;

import functions.NoArgFunction;

import serialcore.PolymorphicSerializer;

import descriptors.SerialDescriptorRef;

import holders.ValueHolder;

import java.util.ArrayList;

public final class SerializerListSupplier implements NoArgFunction {
    public final int caseIndex;
    public final SerializerOwner owner;

    public SerializerListSupplier(SerializerOwner serializerOwner, int i) {
        this.caseIndex = i;
        this.owner = serializerOwner;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        ArrayList arrayList;
        PolymorphicSerializer[] polymorphicSerializerArr;
        int i = this.caseIndex;
        SerializerOwner serializerOwner = this.owner;
        switch (i) {
            case 0:
                ParameterizedSerializer parameterizedSerializer = serializerOwner.generatedSerializer;
                // A missing generated serializer and a null child array both fall back to
                // SerializerHelpers.emptySerializers.
                return (parameterizedSerializer == null || (polymorphicSerializerArr = parameterizedSerializer.childSerializers()) == null) ? SerializerHelpers.emptySerializers : polymorphicSerializerArr;
            case 1:
                ParameterizedSerializer parameterizedSerializer2 = serializerOwner.generatedSerializer;
                if (parameterizedSerializer2 != null) {
                    PolymorphicSerializer[] typeParametersSerializers = parameterizedSerializer2.typeParametersSerializers();
                    if (typeParametersSerializers != null) {
                        // Sized to the array length, and each entry is the matching serializer's
                        // descriptor, kept in the same order.
                        arrayList = new ArrayList(typeParametersSerializers.length);
                        for (PolymorphicSerializer polymorphicSerializer : typeParametersSerializers) {
                            arrayList.add(polymorphicSerializer.getDescriptor());
                        }
                    } else {
                        arrayList = null;
                    }
                } else {
                    arrayList = null;
                }
                // Receives a null list when there is no generated serializer or it returns no
                // type-parameter array.
                return SerializerHelpers.toDescriptorArray(arrayList);
            default:
                // Casts typeParameterDescriptors to ValueHolder and unwraps it, so the held value
                // must be a SerialDescriptorRef array or the cast throws.
                return SerializerHelpers.hashCodeOf(serializerOwner, (SerialDescriptorRef[]) ((ValueHolder) serializerOwner.typeParameterDescriptors).getValue());
        }
    }
}
