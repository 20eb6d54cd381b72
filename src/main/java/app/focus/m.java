package app.focus;

public final class m implements l_2 {
    public boolean a;
    public FocusRequester b;
    public FocusRequester c;
    public FocusRequester d;
    public FocusRequester e;
    public FocusRequester f;
    public FocusRequester g;
    public FocusRequester h;
    public FocusRequester i;
    public Object j;
    public Object k;

    /**
     * Keeps the scope in k. The c override keeps it in j, so the two never share a field.
     */
    @Override
    public final void a(kotlin.jvm.functions.Function1 scope) {
        this.k = scope;
    }

    @Override
    public final boolean b() {
        return this.a;
    }

    @Override
    public final void c(kotlin.jvm.functions.Function1 scope) {
        this.j = scope;
    }

    @Override
    public final void d(boolean value) {
        this.a = value;
    }
}
