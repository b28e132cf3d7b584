/*
 * Given a MeasurableModifierNode, one method calls A2 on the coordinator required with mask 2, and
 * the other calls G0 on the required layout node.
 */
package compose.layout;

public abstract class LayoutNodeUtils {
    public static final void forceMeasure(MeasurableModifierNode node) {
        ModifierNodeUtils.requireCoordinator(node, IdentityUtils.identity(2)).A2();
    }

    public static final void forceLayout(MeasurableModifierNode node) {
        ModifierNodeUtils.requireLayoutNode(node).G0();
    }
}
