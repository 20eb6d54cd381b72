/*
 * Supplies a spring spec for animating Dp values in a Compose transition. It is a three-argument
 * function taking the transition segment, the Composer and a changed-flags number. One shared
 * instance serves every use.
 */
package app.media

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

public class OffsetModifierLambda(arity: Int) : Lambda<SpringSpec<Dp>>(arity), (Any?, Any?, Any?) -> SpringSpec<Dp> {
    public companion object {
        public val instance: OffsetModifierLambda = OffsetModifierLambda(3)
    }

    @Override
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): SpringSpec<Dp> {
        val segment = p1 as Transition.Segment<*>
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // This group must be closed before returning. Otherwise the Composer's group nesting would
        // be left unbalanced.
        composer.startReplaceGroup(-575880366)
        // The spring uses default damping and stiffness, and stops once it is within the Dp
        // visibility threshold of its target.
        val spec = spring(visibilityThreshold = Dp.VisibilityThreshold)
        composer.endReplaceGroup()
        return spec
    }
}
