/*
 * Defines a shared zero-argument provider lambda, INSTANCE, whose invoke raises a Compose runtime
 * error instead of returning a value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.handler

// Provider that always fails when it is called.
class DefaultProviderFallback(arity: Int) : kotlin.jvm.internal.Lambda<Any>(arity),
    () -> Any {
    override fun invoke(): Any {
        androidx.compose.runtime.composeRuntimeError("Unexpected call to default provider")
        throw KotlinNothingValueException()
    }

    companion object {
        /**
         * JvmField exposes INSTANCE as a plain static field.
         */
        @JvmField
        val INSTANCE = DefaultProviderFallback(0)
    }
}
