/*
 * Builds a new array on each call, with one enum-entry descriptor for each index below length.
 * Each descriptor is named with the prefix, a dot and the element name, and has no child
 * descriptors; for example, prefix Color with names Red and Blue gives Color.Red and Color.Blue.
 */
package app.serial;

import functions.NoArgFunction;

import descriptors.PrimitiveKinds;
import descriptors.SerialDescriptorRef;

import utils.PackageUtilsKt;

public final class DescriptorArrayFactory implements NoArgFunction {
    public final int length;
    public final String prefix;
    public final DescriptorSource descriptorSource;

    public DescriptorArrayFactory(int i, String str, DescriptorSource descriptorSource) {
        this.length = i;
        this.prefix = str;
        this.descriptorSource = descriptorSource;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        int i = this.length;
        SerialDescriptorRef[] serialDescriptorRefArr = new SerialDescriptorRef[i];
        for (int i2 = 0; i2 < i; i2++) {
            // Requires elementNames to hold at least length entries, or the indexing throws.
            serialDescriptorRefArr[i2] = PackageUtilsKt.buildDescriptor(this.prefix + "." + this.descriptorSource.elementNames[i2], PrimitiveKinds.ENUM_ENTRY, new SerialDescriptorRef[0]);
        }
        return serialDescriptorRefArr;
    }
}
