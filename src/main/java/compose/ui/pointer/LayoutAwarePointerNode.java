package compose.ui.pointer;

import compose.layout.ModifierNode;

/**
 * A modifier node that also handles pointer events.
 */
public interface LayoutAwarePointerNode
    extends ModifierNode, PointerInputHandler {
}
