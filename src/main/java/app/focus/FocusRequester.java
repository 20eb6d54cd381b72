package app.focus;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.focus.FocusTransactionsKt;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.DelegatingNode;

public final class FocusRequester {
    /**
     * Default and Cancel are sentinels: findFocusTarget() throws on either before touching the node list.
     */
    public static final FocusRequester Default = new FocusRequester();

    public static final FocusRequester Cancel = new FocusRequester();

    /**
     * Holds the FocusRequesterModifierNode nodes added by FocusRequesterNode.onAttach and removed by its onDetach.
     */
    public final MutableVector focusRequesterNodes = new MutableVector(new FocusRequesterModifierNode[16], 0);

    /**
     * Searches the children of every attached requester node and hands each matching
     * focus target to onFound; returns whether any call reported success.
     */
    public final boolean findFocusTarget(kotlin.jvm.functions.Function1 onFound) {
        if (this == Default) {
            throw new IllegalStateException("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
        }
        if (this == Cancel) {
            throw new IllegalStateException("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
        }
        MutableVector nodes = this.focusRequesterNodes;
        // An empty list means no requester node is attached, so any request throws.
        if (!nodes.isNotEmpty()) {
            throw new IllegalStateException("\n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n");
        }
        int count = nodes.getSize();
        if (count > 0) {
            Object[] items = nodes.getContent();
            int index = 0;
            boolean found = false;
            do {
                // Each registered entry is searched in turn. A hit on one entry does not skip the
                // later ones.
                Modifier.Node requesterNode = ((DelegatableNode) items[index]).getNode();
                // Searching the children of a detached node is refused rather than reading stale
                // links.
                if (!requesterNode.isAttached()) {
                    throw new IllegalStateException("visitChildren called on an unattached node");
                }
                MutableVector branches = new MutableVector(new Modifier.Node[16], 0);
                Modifier.Node child = requesterNode.getChild$ui_release();
                // With no child, addLayoutNodeChildren seeds the stack from requesterNode itself.
                if (child == null) {
                    FocusSearch.addLayoutNodeChildren(branches, requesterNode);
                } else {
                    branches.add(child);
                }
                search:
                while (branches.isNotEmpty()) {
                    // The last entry is popped, so the walk is depth-first.
                    Modifier.Node current = (Modifier.Node) branches.removeAt(branches.getSize() - 1);
                    // If the aggregate child kind set lacks bit 0x400, nothing under current matches, so its children are
                    // pushed and the walk continues.
                    if ((current.getAggregateChildKindSet$ui_release() & 0x400) == 0) {
                        FocusSearch.addLayoutNodeChildren(branches, current);
                        continue;
                    }
                    // Walks the child chain only up to the first node whose kind set has bit 0x400. The
                    // break below ends the chain there.
                    for (; current != null; current = current.getChild$ui_release()) {
                        if ((current.getKindSet$ui_release() & 0x400) != 0) {
                            MutableVector pending = null;
                            while (current != null) {
                                if (current instanceof FocusTargetNode) {
                                    FocusTargetNode target = (FocusTargetNode) current;
                                    // With canFocus set, onFound is called directly. Otherwise enterChild
                                    // with 7 decides, and a true result from either stops this
                                    // entry's search.
                                    if (target.fetchFocusProperties$ui_release().getCanFocus() ? ((Boolean) onFound.invoke(target)).booleanValue() : FocusSearch.enterChild(target, 7, onFound)) {
                                        found = true;
                                        break search;
                                    }
                                } else if ((current.getKindSet$ui_release() & 0x400) != 0 && current instanceof DelegatingNode) {
                                    Modifier.Node delegate = ((DelegatingNode) current).getDelegate$ui_release();
                                    int matches = 0;
                                    // A single matching delegate is followed in place. From the
                                    // second match on, current and every further match go onto
                                    // pending.
                                    for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                                        if ((delegate.getKindSet$ui_release() & 0x400) != 0) {
                                            if (++matches == 1) {
                                                current = delegate;
                                            } else {
                                                if (pending == null) {
                                                    pending = new MutableVector(new Modifier.Node[16], 0);
                                                }
                                                if (current != null) {
                                                    pending.add(current);
                                                    current = null;
                                                }
                                                pending.add(delegate);
                                            }
                                        }
                                    }
                                    if (matches == 1) {
                                        continue;
                                    }
                                }
                                // Moves to the next node from pending once current is used up.
                                current = FocusSearch.pop(pending);
                            }
                            break;
                        }
                    }
                }
            } while (++index < count);
            // True if any registered entry reported success, even when later entries did not.
            return found;
        }
        return false;
    }

    public final void requestFocus() {
        // The result of findFocusTarget() is dropped, so callers cannot tell whether focus moved.
        findFocusTarget((kotlin.jvm.functions.Function1<FocusTargetNode, Boolean>) FocusTransactionsKt::requestFocus);
    }
}
