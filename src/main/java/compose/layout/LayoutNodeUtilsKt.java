package compose.layout;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Owner;

import kotlin.KotlinNothingValueException;

import diagnostics.LayoutLog;
import units.ConstraintFactory;

public abstract class LayoutNodeUtilsKt {
    /**
     * Built once at class load and shared by every caller.
     */
    private static final androidx.compose.ui.unit.Density unitConstraints = ConstraintFactory.create(1.0f, 0.0f, 2, null);

    public static final androidx.compose.ui.unit.Density getUnitConstraints() {
        return unitConstraints;
    }

    public static final Owner requireOwner(LayoutNode node) {
        Owner owner = node.n0();
        if (owner == null) {
            LayoutLog.nullCheckFailed("LayoutNode should be attached to an owner");
            // Reached only if nullCheckFailed returns. The throw stops the method from falling
            // through with a null owner.
            throw new KotlinNothingValueException();
        }
        return owner;
    }
}
