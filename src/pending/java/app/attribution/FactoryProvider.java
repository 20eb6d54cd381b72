package app.attribution;

public final class FactoryProvider implements i7.c_2 {
    @Override
    public final Object get() {
        // Each call builds a new instance; nothing is kept here.
        return new e7.f_2();
    }
}
