/*
 * Provider that returns a new RetainedLifecycleImpl on every get; ActivityRetainedComponent wraps
 * it in DoubleCheck so that it keeps one.
 */
package app.attribution;

public final class FactoryProvider implements dagger.internal.Provider {
    @Override
    public final Object get() {
        return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
}
