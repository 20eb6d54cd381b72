/*
 * Declares the callbacks that an annotation's arguments are reported to, each argument under its
 * name. Array arguments and nested annotations are handed to visitors of their own.
 */
package app.types;

/**
 * visitArray returns an AnnotationArrayArgumentVisitor, and visitAnnotation returns a nested
 * AnnotationArgumentVisitor.
 */
public interface AnnotationArgumentVisitor {
    /**
     * The returned visitor's methods take no name, because it receives the elements of this one
     * array.
     */
    AnnotationArrayArgumentVisitor visitArray(kotlin.reflect.jvm.internal.impl.name.Name name);

    void visitClassLiteral(kotlin.reflect.jvm.internal.impl.name.Name name, kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue value);

    void visit(kotlin.reflect.jvm.internal.impl.name.Name name, Object value);

    void visitEnum(kotlin.reflect.jvm.internal.impl.name.Name name, kotlin.reflect.jvm.internal.impl.name.ClassId enumClassId, kotlin.reflect.jvm.internal.impl.name.Name enumEntryName);

    void visitEnd();

    AnnotationArgumentVisitor visitAnnotation(kotlin.reflect.jvm.internal.impl.name.ClassId classId, kotlin.reflect.jvm.internal.impl.name.Name name);
}
