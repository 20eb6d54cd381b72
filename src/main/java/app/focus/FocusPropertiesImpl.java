package app.focus;

public final class FocusPropertiesImpl implements FocusProperties {
    public boolean canFocus;
    public FocusRequester next;
    public FocusRequester previous;
    public FocusRequester up;
    public FocusRequester down;
    public FocusRequester left;
    public FocusRequester right;
    public FocusRequester start;
    public FocusRequester end;
    public Object enter;
    public Object exit;

    /**
     * Keeps the scope in exit. The setEnter override keeps it in enter, so the two never share a field.
     */
    @Override
    public final void setExit(kotlin.jvm.functions.Function1 scope) {
        this.exit = scope;
    }

    @Override
    public final boolean getCanFocus() {
        return this.canFocus;
    }

    @Override
    public final void setEnter(kotlin.jvm.functions.Function1 scope) {
        this.enter = scope;
    }

    @Override
    public final void setCanFocus(boolean value) {
        this.canFocus = value;
    }
}
