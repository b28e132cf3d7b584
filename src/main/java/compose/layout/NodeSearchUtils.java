/*
 * Runs the same chain search as NodeSearchKt.findNodeOfKind, with the masks fixed at 4 for layout
 * and 2 for excludes.
 */
package compose.layout;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatableNode;

public abstract class NodeSearchUtils {
    private static final Modifier.Node findFirstLayoutNodeInternal(DelegatableNode modifierNode) {
        int layout = IdentityUtils.identity(4);
        int excludes = IdentityUtils.identity(2);
        Modifier.Node node = modifierNode.getNode().getChild$ui();
        if (node == null) {
            return null;
        }
        if ((node.getAggregateChildKindSet$ui() & layout) == 0) {
            return null;
        }
        Modifier.Node current = node;
        while (current != null) {
            // A node with the excludes bit stops the search even when a later node would match;
            // for kinds 1, 2, 4 the result is null.
            if ((current.getKindSet$ui() & excludes) != 0) {
                return null;
            }
            if ((current.getKindSet$ui() & layout) != 0) {
                // For kinds 1 then 4, the second node is returned.
                return current;
            }
            current = current.getChild$ui();
        }
        return null;
    }

    public static final Modifier.Node findFirstLayoutNode(DelegatableNode modifierNode) {
        return findFirstLayoutNodeInternal(modifierNode);
    }
}
