/*
 * Function object that ignores its argument and returns null; INSTANCE is one shared arity-1 copy.
 */
package app.feedback

import kotlin.jvm.internal.Lambda

class NullLambda(arity: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NullLambda(1)
    }
}
