/*
 * A MeasureScope that can also hand out a LayoutNode through getLayoutNode.
 */
package compose.layout;

import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.node.LayoutNode;

public interface LayoutNodeHolder extends MeasureScope {
    LayoutNode getLayoutNode();
}
