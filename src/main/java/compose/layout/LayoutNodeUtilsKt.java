/*
 * Holds one shared Density with density 1.0 and font scale 1.0, built once when the class loads.
 * Also provides a lookup that returns a LayoutNode's Owner, or fails when the node has none.
 */
package compose.layout;

import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.unit.DensityKt;

import kotlin.KotlinNothingValueException;

public abstract class LayoutNodeUtilsKt {
    private static final androidx.compose.ui.unit.Density unitConstraints = DensityKt.Density(1.0f, 1.0f);

    public static final androidx.compose.ui.unit.Density getUnitConstraints() {
        return unitConstraints;
    }

    public static final Owner requireOwner(LayoutNode node) {
        Owner owner = node.getOwner$ui();
        if (owner == null) {
            // The explicit throw ends this branch for Java even though the helper is expected to
            // throw, so null can never be returned.
            InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("LayoutNode should be attached to an owner");
            throw new KotlinNothingValueException();
        }
        return owner;
    }
}
