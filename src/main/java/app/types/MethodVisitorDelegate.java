package app.types;

/**
 * beginMethod returns a ClassVisitorDelegate, and beginAnnotation returns a nested
 * MethodVisitorDelegate.
 */
public interface MethodVisitorDelegate {
    ClassVisitorDelegate beginMethod(kotlin.reflect.jvm.internal.impl.name.Name name);

    void defineAnnotation(kotlin.reflect.jvm.internal.impl.name.Name name, kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue literal);

    void defineConstant(kotlin.reflect.jvm.internal.impl.name.Name name, Object value);

    void defineField(kotlin.reflect.jvm.internal.impl.name.Name name, kotlin.reflect.jvm.internal.impl.name.ClassId id, kotlin.reflect.jvm.internal.impl.name.Name memberName);

    void finish();

    MethodVisitorDelegate beginAnnotation(kotlin.reflect.jvm.internal.impl.name.ClassId id, kotlin.reflect.jvm.internal.impl.name.Name name);
}
