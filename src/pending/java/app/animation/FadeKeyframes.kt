package app.animation

import functions.AppsCallback
import motion.Easings
import motion.KeyframesConfig

class FadeKeyframes(val startValue: Float, val firstValue: Float, val firstTime: Int, val secondValue: Float, val secondTime: Int, val thirdValue: Float, val thirdTime: Int, val endValue: Float) : AppsCallback {
    override fun invoke(receiver: Any): Any {
        val keyframes = receiver as KeyframesConfig
        // Start and end frames are pinned to 0 and this 1200 ms duration, so the three middle
        // times are expected to fall inside it.
        keyframes.durationMillis = 1200
        val startEntry = keyframes.at(startValue, 0)
        // Every segment shares this one easing.
        val easing = Easings.primary
        startEntry.easing = easing
        keyframes.at(firstValue, firstTime).easing = easing
        keyframes.at(secondValue, secondTime).easing = easing
        keyframes.at(thirdValue, thirdTime).easing = easing
        keyframes.at(endValue, 1200).easing = easing
        return Unit
    }
}
