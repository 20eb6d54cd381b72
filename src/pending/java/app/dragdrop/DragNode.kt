/*
 * Routes drag events through a tree of drag nodes. childTarget is the target a node's dragManager
 * supplied when the session began, and currentTarget is the descendant drag node last found under
 * the pointer. onDragMoved recomputes currentTarget on each move, while the other handlers forward
 * to one or both targets and onReset clears them.
 */
package app.dragdrop

import geometry.CloseableUtils
import kotlin.jvm.internal.Ref
import modifier.TreeNode
import nodes.OwnerHelper
import nodes.TraversalNode
import nodes.TraversalResult
import platform.DragAndDropHost
import platform.DragAndDropManager
import platform.Owner
import traversal.TraversalUtils

class DragNode(
    val dragManager: DragAndDropHost,
) : TreeNode(), TraversalNode, DragTarget {
    var currentTarget: DragTarget? = null
    var childTarget: DragTarget? = null

    override val key: Any
        get() = NoValue

    /**
     * childTarget is asked only when currentTarget is null, not when it answers false; with
     * neither, the result is false.
     */
    fun onDragStarted(dragEventInfo: DragEventInfo): Boolean {
        return (currentTarget as DragNode?)?.onDragStarted(dragEventInfo)
            ?: (childTarget as DragNode?)?.onDragStarted(dragEventInfo)
            ?: false
    }

    fun onDragExited(dragEventInfo: DragEventInfo) {
        (childTarget as DragNode?)?.onDragExited(dragEventInfo) ?: (currentTarget as DragNode?)?.onDragExited(dragEventInfo)
    }

    fun onDragEnded(dragEventInfo: DragEventInfo) {
        (childTarget as DragNode?)?.onDragEnded(dragEventInfo)
        (currentTarget as DragNode?)?.onDragEnded(dragEventInfo)
        // childTarget stays set until onReset.
        currentTarget = null
    }

    fun onDragMoved(dragEventInfo: DragEventInfo) {
        var nextTarget: DragTarget? = null
        val currentTarget = currentTarget
        val event = dragEventInfo.event

        // The current target is kept while the pointer stays within its bounds; otherwise an
        // enabled node searches its descendants for one registered with the owner's
        // DragAndDropManager and under the pointer.
        when {
            currentTarget != null &&
                HitTest.isWithinBounds(currentTarget, CloseableUtils.offsetOf(event.x, event.y)) -> {
                nextTarget = currentTarget
            }

            node.enabled -> {
                val ref = Ref.ObjectRef<DragNode?>()

                // Finds the first registered drop target under the pointer
                TraversalUtils.traverseDescendants(this@DragNode) { node ->
                    if (((OwnerHelper.requireOwner(this@DragNode) as Owner)
                            .dragAndDropManager as DragAndDropManager).nodes
                            .contains(node) &&
                        HitTest.isWithinBounds(node, CloseableUtils.offsetOf(dragEventInfo.event.x, dragEventInfo.event.y))
                    ) {
                        ref.element = node
                        // Stops at the first match, so the earliest-visited hit wins.
                        TraversalResult.CancelTraversal
                    } else {
                        TraversalResult.ContinueTraversal
                    }
                }

                nextTarget = ref.element
            }
        }

        // The branches cover a target appearing, the target disappearing, a switch between two
        // targets, and no change, in which case the move goes to the target or else to
        // childTarget.
        if (nextTarget != null && currentTarget == null) {
            (nextTarget as DragNode).onDragExited(dragEventInfo)
            nextTarget.onDragMoved(dragEventInfo)
            (childTarget as DragNode?)?.onDragEnded(dragEventInfo)
        } else if (nextTarget == null && currentTarget != null) {
            (childTarget as DragNode?)?.apply {
                onDragExited(dragEventInfo)
                onDragMoved(dragEventInfo)
            }
            (currentTarget as DragNode).onDragEnded(dragEventInfo)
        } else if (nextTarget != currentTarget) {
            (nextTarget as DragNode?)?.apply {
                onDragExited(dragEventInfo)
                onDragMoved(dragEventInfo)
            }
            (currentTarget as DragNode?)?.onDragEnded(dragEventInfo)
        } else {
            (nextTarget as DragNode?)?.onDragMoved(dragEventInfo)
                ?: (childTarget as DragNode?)?.onDragMoved(dragEventInfo)
        }

        // With no new target, e.g. a disabled node whose current target was left, this becomes
        // null.
        this.currentTarget = nextTarget
    }

    fun onDragDropped(dragEventInfo: DragEventInfo) {
        (currentTarget as DragNode?)?.onDragDropped(dragEventInfo)
            ?: (childTarget as DragNode?)?.onDragDropped(dragEventInfo)
    }

    override fun onReset() {
        childTarget = null
        currentTarget = null
    }
}
