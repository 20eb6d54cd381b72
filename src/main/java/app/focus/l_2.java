package app.focus;

public interface l_2 {
    /**
     * a and c do nothing by default, so implementers may skip them.
     */
    default void a(kotlin.jvm.functions.Function1 scope) {
    }

    default void c(kotlin.jvm.functions.Function1 scope) {
    }

    boolean b();

    void d(boolean value);
}
