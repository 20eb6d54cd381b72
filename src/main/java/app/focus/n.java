package app.focus;

/**
 * The focus-properties element: holds the scope (a) that its node (p_2) runs on the focus properties.
 */
public final class n {
    public final kotlin.jvm.functions.Function1 a;

    public n(kotlin.jvm.functions.Function1 scope) {
        this.a = scope;
    }
}
