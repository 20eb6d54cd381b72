package app.focus;

public final class FocusRequester {
    /**
     * b and c are sentinels: a() throws on either before touching the node list.
     */
    public static final FocusRequester b = new FocusRequester();

    public static final FocusRequester c = new FocusRequester();

    /**
     * Holds the r_2 nodes added by s_2.v0 and removed by s_2.w0.
     */
    public final M0.e_2 a = new M0.e_2(new r_2[16]);

    /**
     * Searches the children of every attached requester node and hands each matching
     * focus target to onFound; returns whether any call reported success.
     */
    public final boolean a(z7.l_2 onFound) {
        if (this == b) {
            throw new IllegalStateException("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
        }
        if (this == c) {
            throw new IllegalStateException("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
        }
        M0.e_2 nodes = this.a;
        // An empty list means no requester node is attached, so any request throws.
        if (!nodes.l()) {
            throw new IllegalStateException("\n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n");
        }
        int count = nodes.X;
        if (count > 0) {
            Object[] items = nodes.a;
            int index = 0;
            boolean found = false;
            do {
                // Each registered entry is searched in turn. A hit on one entry does not skip the
                // later ones.
                W0.n requesterNode = ((W0.n) items[index]).a_3;
                // Searching the children of a detached node is refused rather than reading stale
                // links.
                if (!requesterNode.m0) {
                    throw new IllegalStateException("visitChildren called on an unattached node");
                }
                M0.e_2 branches = new M0.e_2(new W0.n[16]);
                W0.n child = requesterNode.f0;
                // With no f0 child, v1.n.a seeds the stack from requesterNode itself.
                if (child == null) {
                    v1.n.a(branches, requesterNode);
                } else {
                    branches.b(child);
                }
                search:
                while (branches.l()) {
                    // The last entry is popped, so the walk is depth-first.
                    W0.n current = (W0.n) branches.n(branches.X - 1);
                    // If Y lacks bit 0x400, nothing under current matches, so its children are
                    // pushed and the walk continues.
                    if ((current.Y & 0x400) == 0) {
                        v1.n.a(branches, current);
                        continue;
                    }
                    // Walks the f0 chain only up to the first node whose X has bit 0x400. The
                    // break below ends the chain there.
                    for (; current != null; current = current.f0) {
                        if ((current.X & 0x400) != 0) {
                            M0.e_2 pending = null;
                            while (current != null) {
                                if (current instanceof v_2) {
                                    v_2 target = (v_2) current;
                                    // With D0().a set, onFound is called directly. Otherwise y_2.e
                                    // with 7 decides, and a true result from either stops this
                                    // entry's search.
                                    if (target.D0().a ? ((Boolean) onFound.invoke(target)).booleanValue() : y_2.e(target, 7, onFound)) {
                                        found = true;
                                        break search;
                                    }
                                } else if ((current.X & 0x400) != 0 && current instanceof v1.o_2) {
                                    W0.n delegate = ((v1.o_2) current).o0;
                                    int matches = 0;
                                    // A single matching delegate is followed in place. From the
                                    // second match on, current and every further match go onto
                                    // pending.
                                    for (; delegate != null; delegate = delegate.f0) {
                                        if ((delegate.X & 0x400) != 0) {
                                            if (++matches == 1) {
                                                current = delegate;
                                            } else {
                                                if (pending == null) {
                                                    pending = new M0.e_2(new W0.n[16]);
                                                }
                                                if (current != null) {
                                                    pending.b(current);
                                                    current = null;
                                                }
                                                pending.b(delegate);
                                            }
                                        }
                                    }
                                    if (matches == 1) {
                                        continue;
                                    }
                                }
                                // Moves to the next node from pending once current is used up.
                                current = v1.n.b(pending);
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
        // The result of a() is dropped, so callers cannot tell whether focus moved.
        a(i_2.Z);
    }
}
