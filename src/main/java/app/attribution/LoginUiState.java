package app.attribution;

/**
 * The application's injector, as Hilt generates it for MainApplication; the application has no injected
 * members, so it declares none.
 */
public interface LoginUiState {
}
