package app.focus;

/**
 * Marker type for the nodes kept in FocusRequester.a. It declares nothing itself.
 */
public interface r_2 extends androidx.compose.ui.node.DelegatableNode {
}
