package selection

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import node.NodeSetters
import runtime.Effects

/**
 * The content lambda of an inlined Layout, by kind. Kind 2: materializes the captured modifier in the current
 * composition and sets it on the layout node being built (Compose's materializerOf).
 */
class LayoutContent(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(updater: Any?, composer: Composer, changed: Int) {
        when (kind) {
            2 -> {
                val materialized = composer.materialize(captured as Modifier)
                composer.startReplaceableGroup(509942095)
                Effects.setProperty(composer, materialized, NodeSetters.setModifier)
                composer.endReplaceableGroup()
            }
        }
    }
}
