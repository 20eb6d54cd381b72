package app.actions

/**
 * A click handler that runs the callback it wraps: kind 0 the preview's back button, 11 the back of
 * the subscription's plan view, 12 its unlock button.
 */
class ActionLambda(private val callback: () -> Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        callback.invoke()
        return Unit
    }
}
