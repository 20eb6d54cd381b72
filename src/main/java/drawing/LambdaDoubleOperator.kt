/*
 * Adapts a Kotlin (Double) -> Double function to Java's DoubleUnaryOperator; applyAsDouble returns
 * function(operand) whatever value kind holds.
 */
package drawing

import java.util.function.DoubleUnaryOperator

class LambdaDoubleOperator(
    private val function: Function1<Double, Double>,
    private val kind: Int
) : DoubleUnaryOperator {

    override fun applyAsDouble(operand: Double): Double = when (kind) {
        0 -> function.invoke(operand)
        else -> function.invoke(operand)
    }

}
