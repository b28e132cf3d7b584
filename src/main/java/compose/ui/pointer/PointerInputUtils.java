package compose.ui.pointer;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntSize;

import compose.layout.ModifierNodeUtils;
import compose.layout.TraversalNode;
import compose.layout.TraversalResult;
import compose.layout.TraversalUtils;

import kotlin.jvm.functions.Function1;

import measure.CoordinateSnapshot;
import measure.LayoutCoordinatesUtils;

public abstract class PointerInputUtils {

    /**
     * Returns true if the position lies within the node's attached layout bounds.
     */
    public static boolean isPointInsideLayout(LayoutAwarePointerNode node, long pointerPosition) {
        // A detached node is reported as outside before any layout is looked up.
        if (!node.getNode().isAttached()) return false;
        CoordinateSnapshot layout = ModifierNodeUtils.requireLayoutNode(node).getCoordinates();
        // The layout's size and position are only read once it is attached.
        if (!layout.isAttached()) return false;
        long size = layout.getSize();
        int w = IntSize.g(size);
        int h = IntSize.f(size);
        long topLeft = LayoutCoordinatesUtils.positionInRoot(layout);
        float left = Offset.m(topLeft);
        float top = Offset.n(topLeft);
        // Bounds are inclusive on all four edges. For example, a 100x50 layout at (10, 20) accepts
        // x from 10 to 110 and y from 20 to 70.
        float right = (float) w + left;
        float bottom = (float) h + top;
        float x = Offset.m(pointerPosition);
        boolean inside = true;
        if (!(left <= x && x <= right)) inside = false;
        // The y range is checked only when x is already inside.
        if (inside && (!(top <= Offset.n(pointerPosition) && Offset.n(pointerPosition) <= bottom))) inside = false;
        return inside;
    }

    /**
     * Delivers the event to the handler as a move, then as an enter.
     */
    public static void dispatchEvent(
        PointerInputHandler handler,
        PointerEvent event) {
        // The order is fixed: onPointerMove always runs before onPointerEnter for the same event.
        handler.onPointerMove(event);
        handler.onPointerEnter(event);
    }

    /**
     * Calls the visitor for the node and, if it asks to continue, traverses further from the node.
     */
    public static void traverseNodes(
        TraversalNode node,
        Function1 visitor) {
        Object result = visitor.invoke(node);
        // The comparison is by identity, so any result other than ContinueTraversal stops without
        // visiting descendants.
        if (result == TraversalResult.ContinueTraversal) {
            TraversalUtils.traverseDescendants(node, visitor);
        }
    }
}
