/*
 * Finds the first node below a DelegatableNode's own node, following the getChild$ui chain, whose
 * kind set shares a bit with layout. The search gives up with null as soon as a node shares a bit
 * with excludes.
 */
package compose.layout;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatableNode;

public abstract class NodeSearchKt {
    private static final Modifier.Node findNodeOfKindInternal(DelegatableNode modifierNode, int layout, int excludes) {
        Modifier.Node node = modifierNode.getNode().getChild$ui();
        if (node == null) {
            return null;
        }
        // If the first child's aggregate kind set has no layout bit, null is returned without
        // walking the chain.
        if ((node.getAggregateChildKindSet$ui() & layout) == 0) {
            return null;
        }
        for (Modifier.Node current = node; current != null; current = current.getChild$ui()) {
            int nodeKind = current.getKindSet$ui();
            // excludes is tested before layout, so a node carrying both ends the search; with
            // layout 4 and excludes 2, a node of kind 6 gives null.
            if ((nodeKind & excludes) != 0) {
                return null;
            }
            if ((nodeKind & layout) != 0) {
                return current;
            }
        }
        return null;
    }

    public static final Modifier.Node findNodeOfKind(DelegatableNode modifierNode, int layout, int excludes) {
        return findNodeOfKindInternal(modifierNode, layout, excludes);
    }
}
