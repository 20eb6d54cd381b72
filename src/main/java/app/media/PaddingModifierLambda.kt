/*
 * Provides the spring spec that a Compose transition uses to animate Dp padding. It is a
 * three-argument function of segment, Composer and changed flags, exposed as a single shared
 * instance.
 */
package app.media

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

public class PaddingModifierLambda(arity: Int) : Lambda<SpringSpec<Dp>>(arity), (Any?, Any?, Any?) -> SpringSpec<Dp> {
    public companion object {
        public val instance: PaddingModifierLambda = PaddingModifierLambda(3)
    }

    @Override
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): SpringSpec<Dp> {
        val segment = p1 as Transition.Segment<*>
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // This is paired with endReplaceGroup below, so the spec is built inside one replaceable
        // group.
        composer.startReplaceGroup(-575880366)
        // Default spring settings apply, and the animation settles within the Dp visibility
        // threshold.
        val spec = spring(visibilityThreshold = Dp.VisibilityThreshold)
        composer.endReplaceGroup()
        return spec
    }
}
