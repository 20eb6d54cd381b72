package app.focus;

public final class s_2 extends W0.n implements r_2 {
    public FocusRequester n0;

    @Override
    public final void v0() {
        // Attaching adds this node to n0's list, and w0 removes it again.
        this.n0.a.b(this);
    }

    @Override
    public final void w0() {
        this.n0.a.m(this);
    }
}
