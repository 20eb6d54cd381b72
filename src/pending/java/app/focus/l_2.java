package app.focus;

public interface l_2 {
    /**
     * a and c do nothing by default, so implementers may skip them.
     */
    default void a(F3.k_2 scope) {
    }

    default void c(F3.k_2 scope) {
    }

    boolean b();

    void d(boolean value);
}
