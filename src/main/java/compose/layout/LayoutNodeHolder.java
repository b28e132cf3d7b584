package compose.layout;

import androidx.compose.ui.node.LayoutNode;

import measure.LayoutNodeBase;

/**
 * Adds direct access to the LayoutNode on top of LayoutNodeBase.
 */
public interface LayoutNodeHolder extends LayoutNodeBase {
    LayoutNode getLayoutNode();
}
