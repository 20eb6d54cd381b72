package app.focus;

public final class p_2 extends androidx.compose.ui.Modifier.Node implements o_2 {
    public n n0;

    @Override
    public final void S(l_2 properties) {
        // n0 must be set before S runs, or this throws NullPointerException.
        n0.a.invoke(properties);
    }
}
