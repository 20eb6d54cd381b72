/*
 * a() ORs the c() results of c, e and d, in that order, stopping at the first true. b() adds
 * through nodes.d and compares the combined d fields of c, d and e. Field f is created with the
 * others but takes part in neither method.
 */
package app.focus;

import l0.I_2;
import l0.X_2;

/**
 * Collects focus nodes in three sets and schedules one invalidateNodes call
 * when the first node is added.
 */
public final class f_2 {
    public final F3.k_2 a;
    public final e_2 b;
    public final I_2 c;
    public final I_2 d;
    public final I_2 e;
    public final I_2 f;

    public f_2(F3.k_2 scope, e_2 owner) {
        this.a = scope;
        this.b = owner;
        int ignored = X_2.a;
        this.c = new I_2();
        this.d = new I_2();
        this.e = new I_2();
        this.f = new I_2();
    }

    public final boolean a() {
        return c.c() ||
                e.c() ||
                d.c();
    }

    public final void b(I_2 nodes, Object node) {
        // a.invoke is called only when nodes.d(node) returns true and the d fields of c, d and e
        // then sum to exactly 1; f is not part of the sum.
        if (nodes.d(node) && c.d + d.d + e.d == 1) {
            e_2 invalidateNodes = new e_2(0, this, f_2.class, "invalidateNodes", "invalidateNodes()V", 0, 0);
            a.invoke(invalidateNodes);
        }
    }
}
