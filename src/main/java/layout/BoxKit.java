package layout;

import java.util.HashMap;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Compose's Box pieces that Kotlin code reaches directly: the measure policies and the content scope
 * (published-internal in foundation-layout, so Kotlin source cannot name them) and the content-less Box
 * composable with its ($composer, $changed) parameters.
 */
public final class BoxKit {
    /** The measure policies handed out for propagateMinConstraints = false, by alignment. */
    public static final HashMap<Alignment, MeasurePolicy> policyCache = new HashMap<>();

    /** The policy of a top-start Box that does not propagate min constraints. */
    public static final BoxPolicy defaultPolicy = new BoxPolicy(Alignment.Companion.getTopStart(), false);

    /** The scope a Box's content runs in. */
    public static final BoxScope scope = BoxScopeInstance.INSTANCE;

    private BoxKit() {
    }

    public static MeasurePolicy policy(Alignment alignment, boolean propagateMinConstraints) {
        MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
        if (!propagateMinConstraints) {
            policyCache.put(alignment, policy);
        }
        return policy;
    }

    public static void box(Modifier modifier, Composer composer, int changed) {
        BoxKt.Box(modifier, composer, changed);
    }
}
