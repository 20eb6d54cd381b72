package app.types;

public interface AnnotationArrayArgumentVisitor {
    void visitEnd();

    /**
     * visitAnnotation returns an AnnotationArgumentVisitor, so the two interfaces nest into each other.
     */
    AnnotationArgumentVisitor visitAnnotation(kotlin.reflect.jvm.internal.impl.name.ClassId classId);

    void visitEnum(kotlin.reflect.jvm.internal.impl.name.ClassId enumClassId, kotlin.reflect.jvm.internal.impl.name.Name enumEntryName);

    void visitClassLiteral(kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue value);

    void visit(Object value);
}
