package app.handler

// Provider that always fails when it is called.
class DefaultProviderFallback(arity: Int) : kotlin.jvm.internal.Lambda<Any>(arity),
    z7.a_2 {
    /**
     * Never returns normally: the throw follows the message.
     */
    override fun invoke(): Any {
        p_2.d("Unexpected call to default provider")
        throw A1.e_2(0)
    }

    companion object {
        /**
         * Holds no state, so one shared instance suffices.
         */
        @JvmField
        val INSTANCE = DefaultProviderFallback(0)
    }
}
