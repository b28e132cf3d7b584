package compose.layout;

import androidx.compose.ui.node.LayoutNode;

public abstract class PlacementUtils {
    public static final boolean isPlacementNeeded(LayoutNode node) {
        if (node.getLookaheadRoot$ui() == null) {
            return false;
        }
        LayoutNode layoutNode = node.getParent$ui();
        // True when there is no parent or the parent has no lookahead root. Otherwise the node's
        // detachedFromParentLookaheadPass decides.
        return (layoutNode == null ? null : layoutNode.getLookaheadRoot$ui()) == null || node.getLayoutDelegate$ui().getDetachedFromParentLookaheadPass$ui();
    }
}
