package app.focus;

public final class FocusRequesterNode extends androidx.compose.ui.Modifier.Node implements FocusRequesterModifierNode {
    public FocusRequester focusRequester;

    @Override
    public final void onAttach() {
        // Attaching adds this node to focusRequester's list, and onDetach removes it again.
        this.focusRequester.focusRequesterNodes.add(this);
    }

    @Override
    public final void onDetach() {
        this.focusRequester.focusRequesterNodes.remove(this);
    }
}
