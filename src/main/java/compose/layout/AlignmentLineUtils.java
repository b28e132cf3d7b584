/*
 * Computes one alignment line value for a LookaheadCapablePlaceable. A value already present in
 * the placeable's q1().q() map wins. Otherwise the child's h0 result is used and, unless it is
 * Integer.MIN_VALUE, shifted by one component of the child's v1 offset, chosen by whether the line
 * is horizontal.
 */
package compose.layout;

import androidx.compose.ui.layout.AlignmentLine;
import androidx.compose.ui.layout.HorizontalAlignmentLine;
import androidx.compose.ui.node.LookaheadCapablePlaceable;
import androidx.compose.ui.unit.IntOffset;

import diagnostics.LayoutLog;

public abstract class AlignmentLineUtils {
    private static final int calculateChildAlignmentLine(LookaheadCapablePlaceable placeable, AlignmentLine alignmentLine) {
        int value;
        LookaheadCapablePlaceable child = placeable.k1();
        boolean hasChild = true;
        if (child == null) {
            hasChild = false;
        }
        // A null child is reported to LayoutLog before any lookup; the child itself is only
        // dereferenced later, when the map has no entry.
        if (!hasChild) {
            LayoutLog.preconditionFailed("Child of " + placeable + " cannot be null when calculating alignment line");
        }
        if (placeable.q1().q().containsKey(alignmentLine)) {
            Integer num = (Integer) placeable.q1().q().get(alignmentLine);
            // A key mapped to null still counts as present and yields Integer.MIN_VALUE.
            if (num != null) {
                value = num.intValue();
            } else {
                value = Integer.MIN_VALUE;
            }
            return value;
        }
        int result = child.h0(alignmentLine);
        // Integer.MIN_VALUE is passed back unshifted, so adding a negative offset can never wrap
        // it around.
        if (result == Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        // F1 and E1 are switched on only for the D1 call and switched off again before the offset
        // is read.
        child.F1(true);
        placeable.E1(true);
        placeable.D1();
        child.F1(false);
        placeable.E1(false);
        // Shift by the child's offset along the axis the line is measured on
        return result + ((!(alignmentLine instanceof HorizontalAlignmentLine) ? IntOffset.j(child.v1()) : IntOffset.k(child.v1())));
    }

    public static final int calculateAlignmentLine(LookaheadCapablePlaceable placeable, AlignmentLine alignmentLine) {
        return calculateChildAlignmentLine(placeable, alignmentLine);
    }
}
