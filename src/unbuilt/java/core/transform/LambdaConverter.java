/*
 * Adapts an IntCallback into a Converter: convert passes the list to the callback and casts its
 * result, throwing ClassCastException if the result is not a PolymorphicSerializer.
 */
package core.transform;

import functions.IntCallback;

import serial.PolymorphicSerializer;

import java.util.List;

public final class LambdaConverter extends Converter {
    public final IntCallback function;

    public LambdaConverter(IntCallback intCallback) {
        this.function = intCallback;
    }

    @Override
    public final PolymorphicSerializer convert(List list) {
        return (PolymorphicSerializer) this.function.invoke(list);
    }
}
