package app.lambdas

/** A click handler that runs two callbacks in turn (kind 8: the plan view's Go Back leaves the screen, then closes the view). */
class CombinedActionLambda(private val kind: Int, private val first: () -> Unit, private val second: () -> Unit) : () -> Unit {
    override fun invoke() {
        first()
        second()
    }
}
