package app.focus;

/**
 * Implementers receive a t_2 focus state through v.
 */
public interface c_2 extends v1.m {
    void v(t_2 focusState);
}
