/*
 * Holds every argument of the last player call, so that Compose can re-run the call when it
 * restarts that scope.
 */
package lottie

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.ComposeHelpers
import com.welverio.dlplayer.Layout
import com.welverio.dlplayer.Mode
import lottiesource.AnimationSource
import runtime.Effects

/**
 * The restart block of the WelveRioPlayer composable: recomposes it with the arguments it last ran with.
 */
class DotLottieRestart(
    private val modifier: Modifier,
    private val source: AnimationSource,
    private val autoplay: Boolean,
    private val loop: Boolean,
    private val useFrameInterpolation: Boolean,
    private val speed: Float,
    private val mode: Mode,
    private val layout: Layout,
    private val segment: List<Float>,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The Int that Compose passes is ignored; the flags come from the saved changed value.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        // Or-ing in 1 sets the lowest flag bit, which makes the restarted call run its body;
        // updateChangedFlags adjusts the saved flags for the new run.
        ComposeHelpers.WelveRioPlayerContent(modifier, source, autoplay, loop, useFrameInterpolation, speed, mode, layout, segment,
            composer, Effects.updateChangedFlags(changed or 1))
    }
}
