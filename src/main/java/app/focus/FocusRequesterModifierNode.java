package app.focus;

/**
 * Marker type for the nodes kept in FocusRequester.focusRequesterNodes. It declares nothing itself.
 */
public interface FocusRequesterModifierNode extends androidx.compose.ui.node.DelegatableNode {
}
