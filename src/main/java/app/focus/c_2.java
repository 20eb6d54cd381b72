package app.focus;

/**
 * Implementers receive a t_2 focus state through v.
 */
public interface c_2 extends androidx.compose.ui.node.DelegatableNode {
    void v(androidx.compose.ui.focus.FocusState focusState);
}
