package compose.layout;

import androidx.compose.ui.Modifier;

public abstract class NodeSearchKt {
    /**
     * Same walk as NodeSearchUtils but with caller-given masks. It returns null if the first node
     * lacks the kind or an excluded kind comes first.
     */
    private static final Modifier.Node findNodeOfKindInternal(ModifierNode modifierNode, int layout, int excludes) {
        Modifier.Node node = modifierNode.getNode().v1();
        if (node == null) {
            return null;
        }
        if ((node.u1() & layout) == 0) {
            return null;
        }
        for (Modifier.Node current = node; current != null; current = current.v1()) {
            int nodeKind = current.z1();
            if ((nodeKind & excludes) != 0) {
                return null;
            }
            if ((nodeKind & layout) != 0) {
                return current;
            }
        }
        return null;
    }

    public static final Modifier.Node findNodeOfKind(ModifierNode modifierNode, int layout, int excludes) {
        return findNodeOfKindInternal(modifierNode, layout, excludes);
    }
}
