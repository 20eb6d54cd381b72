package app.focus;

public final class FocusPropertiesNode extends androidx.compose.ui.Modifier.Node implements FocusPropertiesModifierNode {
    public FocusPropertiesElement element;

    @Override
    public final void applyFocusProperties(FocusProperties properties) {
        // element must be set before applyFocusProperties runs, or this throws NullPointerException.
        element.scope.invoke(properties);
    }
}
