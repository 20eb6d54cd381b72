package app.focus;

public interface o_2 extends androidx.compose.ui.node.DelegatableNode {
    /**
     * Implementers receive an l_2 property holder through S.
     */
    void S(l_2 properties);
}
