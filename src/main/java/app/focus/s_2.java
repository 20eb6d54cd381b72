package app.focus;

public final class s_2 extends androidx.compose.ui.Modifier.Node implements r_2 {
    public FocusRequester n0;

    @Override
    public final void onAttach() {
        // Attaching adds this node to n0's list, and w0 removes it again.
        this.n0.a.add(this);
    }

    @Override
    public final void onDetach() {
        this.n0.a.remove(this);
    }
}
