/*
 * Fills a Float keyframes config for a 1200 ms fade. It places startValue at 0 ms, three values at
 * caller-given times and endValue at 1200 ms, and eases every entry with FastOutSlowInEasing.
 */
package app.animation

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec

class FadeKeyframes(val startValue: Float, val firstValue: Float, val firstTime: Int, val secondValue: Float, val secondTime: Int, val thirdValue: Float, val thirdTime: Int, val endValue: Float) : (Any) -> Any {
    override fun invoke(receiver: Any): Any {
        val keyframes = receiver as KeyframesSpec.KeyframesSpecConfig<Float>
        keyframes.durationMillis = 1200
        // The start entry is created first and gets its easing in the next step, while each later
        // entry takes its easing in the same expression.
        val startEntry = keyframes.run { startValue at 0 }
        val easing = FastOutSlowInEasing
        keyframes.run { startEntry using easing }
        keyframes.run { firstValue at firstTime using easing }
        keyframes.run { secondValue at secondTime using easing }
        keyframes.run { thirdValue at thirdTime using easing }
        keyframes.run { endValue at 1200 using easing }
        return Unit
    }
}
