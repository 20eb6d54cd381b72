/*
 * Mutable holder of two public fields with no behavior; both start null.
 */
package app.model;

public final class ConfigHolder {
    public j.f_2 primary;
    public j.c_2 secondary;
}
