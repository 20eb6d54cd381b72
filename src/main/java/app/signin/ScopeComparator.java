package app.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {

    public static final ScopeComparator BY_SCOPE_NAME = new ScopeComparator(0);
    public final int kind;

    public ScopeComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both branches compare by the scope string, so every kind gives the same order. A null
        // scope string throws.
        switch (this.kind) {
            case 0:
                Scope scope = (Scope) obj;
                Scope scope2 = (Scope) obj2;
                return scope.getScopeUri().compareTo(scope2.getScopeUri());
            default:
                Scope scope3 = (Scope) obj;
                Scope scope4 = (Scope) obj2;
                return scope3.getScopeUri().compareTo(scope4.getScopeUri());
        }
    }
}
