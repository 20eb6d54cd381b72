@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.focus

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.findChildCorrespondingToFocusEnter
import androidx.compose.ui.node.requireLayoutNode

/**
 * Java-callable forms of the Compose focus helpers FocusRequester uses: the focus-enter search (its
 * JVM name is mangled for the FocusDirection value class) and the two private tree-walk helpers of
 * DelegatableNode.kt.
 */
object FocusSearch {
    @JvmStatic
    fun enterChild(target: Modifier.Node, direction: Int, onFound: Function1<Any?, Boolean>): Boolean =
        (target as FocusTargetNode).findChildCorrespondingToFocusEnter(FocusDirection(direction), onFound)

    /** Pushes the head node of each child layout node, last child first, so pops visit them in order. */
    @JvmStatic
    fun addLayoutNodeChildren(vector: MutableVector<Modifier.Node>, node: Modifier.Node) {
        node.requireLayoutNode()._children.forEachReversed { vector.add(it.nodes.head) }
    }

    @JvmStatic
    fun pop(vector: MutableVector<Modifier.Node>?): Modifier.Node? =
        if (vector == null || vector.isEmpty()) null else vector.removeAt(vector.size - 1)
}
