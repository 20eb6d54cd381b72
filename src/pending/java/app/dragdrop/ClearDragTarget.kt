/*
 * Visits drag nodes: each enabled node must not yet have a childTarget, asks its dragManager for a
 * target for the event and stores it, and hasDropped ends true if any node got one. Disabled
 * nodes' subtrees are skipped.
 */
package app.dragdrop

import app.ui.common.CommonHelpers
import kotlin.jvm.internal.Ref
import nodes.TraversalResult

class ClearDragTarget(
    private val event: DragEventInfo,
    owner: DragNode,
    private val hasDropped: Ref.BooleanRef,
) : (DragNode) -> TraversalResult {
    override fun invoke(node: DragNode): TraversalResult {
        if (!node.enabled) return TraversalResult.SkipSubtreeAndContinueTraversal

        if (node.childTarget != null) {
            CommonHelpers.throwIllegalState("DragAndDropTarget self reference must be null at the start of a drag and drop session")
        }

        node.childTarget = node.dragManager.invoke(event) as DragTarget?
        hasDropped.element = hasDropped.element || node.childTarget != null
        return TraversalResult.ContinueTraversal
    }
}
