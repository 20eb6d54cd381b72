package app.wrap

/** An observer that a Dispatcher holds while its lifecycle is in the target state. */
interface StateObserver
