package compose.layout;

import androidx.compose.ui.node.LayoutNode;

public abstract class PlacementUtils {
    public static final boolean isPlacementNeeded(LayoutNode node) {
        if (node.b0() == null) {
            return false;
        }
        LayoutNode layoutNode = node.o0();
        // True when there is no parent or the parent's b0 is null. Otherwise V().w() decides.
        return (layoutNode == null ? null : layoutNode.b0()) == null || node.V().w();
    }
}
