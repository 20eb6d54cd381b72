package app.types;

/**
 * Writes a type descriptor as its JVM descriptor text: a primitive kind gives its one-letter
 * descriptor ("I", "Z", ...).
 */
public final class TypeFormatter {
    private TypeFormatter() {
    }

    public static String format(PrimitiveTypes type) {
        PrimitiveTypeDescriptor primitive = (PrimitiveTypeDescriptor) type;
        return primitive.type == null ? "V" : primitive.type.getDesc();
    }
}
