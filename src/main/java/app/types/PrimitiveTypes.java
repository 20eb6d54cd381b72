/*
 * Abstract base that holds eight shared descriptor instances, one for each JVM primitive type, all
 * created when the class loads. Each descriptor subclasses this base, so its toString goes through
 * TypeFormatter.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public abstract class PrimitiveTypes {
    /**
     * Each constant wraps the JvmPrimitiveType of the same name, and callers share these instances
     * instead of constructing their own.
     */
    public static final PrimitiveTypeDescriptor BOOLEAN_DESCRIPTOR = new PrimitiveTypeDescriptor(JvmPrimitiveType.BOOLEAN);
    public static final PrimitiveTypeDescriptor CHAR_DESCRIPTOR = new PrimitiveTypeDescriptor(JvmPrimitiveType.CHAR);
    public static final PrimitiveTypeDescriptor BYTE_DESCRIPTOR = new PrimitiveTypeDescriptor(JvmPrimitiveType.BYTE);
    public static final PrimitiveTypeDescriptor SHORT_DESCRIPTOR = new PrimitiveTypeDescriptor(JvmPrimitiveType.SHORT);
    public static final PrimitiveTypeDescriptor INT_DESCRIPTOR = new PrimitiveTypeDescriptor(JvmPrimitiveType.INT);
    public static final PrimitiveTypeDescriptor FLOAT_DESCRIPTOR = new PrimitiveTypeDescriptor(JvmPrimitiveType.FLOAT);
    public static final PrimitiveTypeDescriptor LONG_DESCRIPTOR = new PrimitiveTypeDescriptor(JvmPrimitiveType.LONG);
    public static final PrimitiveTypeDescriptor DOUBLE_DESCRIPTOR = new PrimitiveTypeDescriptor(JvmPrimitiveType.DOUBLE);

    @Override
    public final String toString() {
        // Final, so no subclass can change it; the text comes entirely from TypeFormatter.format.
        return TypeFormatter.format(this);
    }
}
