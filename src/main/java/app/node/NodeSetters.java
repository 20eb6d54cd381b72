/*
 * Keeps ComposeUiNode's node factory and its measure-policy, composition-locals, key-hash and
 * modifier setters as static fields. The fields are read once, when the class loads, and their
 * function types are raw, so callers cast the arguments themselves.
 */
package app.node;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The layout-node constructor and setters that an inlined Compose layout applies (ComposeUiNode's). */
@SuppressWarnings("rawtypes")
public final class NodeSetters {
    /**
     * Only static fields; no instances.
     */
    private NodeSetters() {}

    public static final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
}
