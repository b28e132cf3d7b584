package compose.ui.pointer;

import androidx.compose.ui.node.DelegatableNode;

/**
 * A modifier node that also handles pointer events.
 */
public interface LayoutAwarePointerNode
    extends DelegatableNode, PointerInputHandler {
}
