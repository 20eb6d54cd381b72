/*
 * Application base that gets its component from a SingletonProvider field and checks that it
 * exists before the platform onCreate runs.
 */
package app.attribution;

import android.app.Application;

import com.alvavia.student.MainApplication;

import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Objects;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Guards onCreate so the component check runs at most once per application instance.
     */
    public boolean injected = false;
    public final app.di.SingletonProvider componentManager = new app.di.SingletonProvider(this);

    @Override
    public final Object generatedComponent() {
        // Hilt looks up the component through this method, and the call is passed on to the
        // provider field.
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            LoginUiState injector = (LoginUiState) this.componentManager.generatedComponent();
            MainApplication application = (MainApplication) this;
            // The application has no injected members, so only the component check is left.
            Objects.requireNonNull(injector);
        }
        // Runs after the check, so the component already exists when the platform onCreate starts.
        super.onCreate();
    }
}
