package app.types;

import u8.b_2;

/**
 * Wraps a single u8.b_2 primitive kind. PrimitiveTypes holds the shared instances.
 */
public final class PrimitiveTypeDescriptor extends PrimitiveTypes {
    public final b_2 type;

    public PrimitiveTypeDescriptor(b_2 primitiveType) {
        this.type = primitiveType;
    }
}
