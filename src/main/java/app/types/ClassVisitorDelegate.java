package app.types;

public interface ClassVisitorDelegate {
    void finish();

    /**
     * visitAnnotation returns a MethodVisitorDelegate, so the two interfaces nest into each other.
     */
    MethodVisitorDelegate visitAnnotation(kotlin.reflect.jvm.internal.impl.name.ClassId id);

    void visitEnumConstant(kotlin.reflect.jvm.internal.impl.name.ClassId id, kotlin.reflect.jvm.internal.impl.name.Name name);

    void visitSignature(kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue literal);

    void writeValue(Object value);
}
