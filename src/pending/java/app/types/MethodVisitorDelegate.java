package app.types;

/**
 * beginMethod returns a ClassVisitorDelegate, and beginAnnotation returns a nested
 * MethodVisitorDelegate.
 */
public interface MethodVisitorDelegate {
    ClassVisitorDelegate beginMethod(m8.f_2 name);

    void defineAnnotation(m8.f_2 name, r8.f_2 literal);

    void defineConstant(m8.f_2 name, Object value);

    void defineField(m8.f_2 name, m8.b_2 id, m8.f_2 memberName);

    void finish();

    MethodVisitorDelegate beginAnnotation(m8.b_2 id, m8.f_2 name);
}
