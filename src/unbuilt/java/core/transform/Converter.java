/*
 * Abstract conversion from a raw List to a PolymorphicSerializer.
 */
package core.transform;

import serial.PolymorphicSerializer;

import java.util.List;

public abstract class Converter {
    public abstract PolymorphicSerializer convert(List list);
}
