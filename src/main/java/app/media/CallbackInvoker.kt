package app.media

/** A click handler that runs the callback it wraps (kind 0: the preview's back button). */
class CallbackInvoker(private val callback: () -> Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> callback.invoke()
        }
        return Unit
    }
}
