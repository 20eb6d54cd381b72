package app.types;

import u8.b_2;

public abstract class PrimitiveTypes {
    /**
     * There is one shared descriptor per primitive kind, eight in total, created at class load.
     * Compare against these instances instead of building new ones.
     */
    public static final PrimitiveTypeDescriptor BOOLEAN_DESCRIPTOR = new PrimitiveTypeDescriptor(b_2.BOOLEAN);
    public static final PrimitiveTypeDescriptor CHAR_DESCRIPTOR = new PrimitiveTypeDescriptor(b_2.CHAR);
    public static final PrimitiveTypeDescriptor BYTE_DESCRIPTOR = new PrimitiveTypeDescriptor(b_2.BYTE);
    public static final PrimitiveTypeDescriptor SHORT_DESCRIPTOR = new PrimitiveTypeDescriptor(b_2.SHORT);
    public static final PrimitiveTypeDescriptor INT_DESCRIPTOR = new PrimitiveTypeDescriptor(b_2.INT);
    public static final PrimitiveTypeDescriptor FLOAT_DESCRIPTOR = new PrimitiveTypeDescriptor(b_2.FLOAT);
    public static final PrimitiveTypeDescriptor LONG_DESCRIPTOR = new PrimitiveTypeDescriptor(b_2.LONG);
    public static final PrimitiveTypeDescriptor DOUBLE_DESCRIPTOR = new PrimitiveTypeDescriptor(b_2.DOUBLE);

    @Override
    public final String toString() {
        // This is final, so every subclass prints through TypeFormatter.
        return TypeFormatter.format(this);
    }
}
