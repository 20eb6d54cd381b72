package app.focus;

/**
 * Implementers receive a focus state through onFocusEvent.
 */
public interface FocusEventModifierNode extends androidx.compose.ui.node.DelegatableNode {
    void onFocusEvent(androidx.compose.ui.focus.FocusState focusState);
}
