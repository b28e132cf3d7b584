/*
 * AlignmentCoordinator whose three hooks each read straight from the child NodeCoordinator:
 * alignment values from h0, positions from NodeCoordinator.a3 and the line map from q1().q(). It
 * keeps no state of its own.
 */
package compose.layout;

import androidx.compose.ui.layout.AlignmentLine;
import androidx.compose.ui.node.NodeCoordinator;

import java.util.Map;

public final class LookaheadAlignmentCoordinator extends AlignmentCoordinator {
    public LookaheadAlignmentCoordinator(AlignmentOwner lookaheadLayoutCoordinator) {
        super(lookaheadLayoutCoordinator, null);
    }

    @Override
    protected int calculateAlignment(NodeCoordinator childCoordinator, AlignmentLine line) {
        return childCoordinator.h0(line);
    }

    @Override
    protected long calculateInnerPosition(NodeCoordinator childCoordinator, long position) {
        return NodeCoordinator.a3(childCoordinator, position, false, 2, null);
    }

    @Override
    protected Map getAlignmentLines(NodeCoordinator childCoordinator) {
        // This is the same map that AlignmentLineUtils checks before falling back to h0.
        return childCoordinator.q1().q();
    }
}
