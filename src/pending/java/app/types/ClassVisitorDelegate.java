package app.types;

public interface ClassVisitorDelegate {
    void finish();

    /**
     * visitAnnotation returns a MethodVisitorDelegate, so the two interfaces nest into each other.
     */
    MethodVisitorDelegate visitAnnotation(m8.b_2 id);

    void visitEnumConstant(m8.b_2 id, m8.f_2 name);

    void visitSignature(r8.f_2 literal);

    void writeValue(Object value);
}
