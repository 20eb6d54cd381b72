package app.focus;

public interface FocusProperties {
    /**
     * setExit and setEnter do nothing by default, so implementers may skip them.
     */
    default void setExit(kotlin.jvm.functions.Function1 scope) {
    }

    default void setEnter(kotlin.jvm.functions.Function1 scope) {
    }

    boolean getCanFocus();

    void setCanFocus(boolean value);
}
