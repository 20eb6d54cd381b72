package app.focus;

/**
 * The focus-properties element: holds the scope that its node (FocusPropertiesNode) runs on the focus properties.
 */
public final class FocusPropertiesElement {
    public final kotlin.jvm.functions.Function1 scope;

    public FocusPropertiesElement(kotlin.jvm.functions.Function1 scope) {
        this.scope = scope;
    }
}
