package app.types;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

/**
 * Wraps a single JvmPrimitiveType primitive kind. PrimitiveTypes holds the shared instances.
 */
public final class PrimitiveTypeDescriptor extends PrimitiveTypes {
    public final JvmPrimitiveType type;

    public PrimitiveTypeDescriptor(JvmPrimitiveType primitiveType) {
        this.type = primitiveType;
    }
}
