/*
 * Comparator that orders Google API Scope objects by their URI string.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {

    /**
     * Shared instance; kind 0 is the only kind created here.
     */
    public static final ScopeComparator BY_SCOPE_NAME = new ScopeComparator(0);
    public final int kind;

    public ScopeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both branches compare the same way, with String.compareTo on the URI, so "email" sorts
        // before "profile". An argument that is not a Scope fails the cast.
        switch (this.kind) {
            case 0:
                Scope scope = (Scope) first;
                Scope scope2 = (Scope) second;
                return scope.getScopeUri().compareTo(scope2.getScopeUri());
            default:
                Scope scope3 = (Scope) first;
                Scope scope4 = (Scope) second;
                return scope3.getScopeUri().compareTo(scope4.getScopeUri());
        }
    }
}
