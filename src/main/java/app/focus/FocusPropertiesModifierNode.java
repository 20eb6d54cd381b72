package app.focus;

public interface FocusPropertiesModifierNode extends androidx.compose.ui.node.DelegatableNode {
    /**
     * Implementers receive a FocusProperties holder through applyFocusProperties.
     */
    void applyFocusProperties(FocusProperties properties);
}
