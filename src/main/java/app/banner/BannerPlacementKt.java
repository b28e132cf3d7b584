/*
 * Converts a banner Placement into an integer code; the public method simply delegates to the
 * private switch.
 */
package app.banner;

import com.urbanairship.iam.content.Banner;

import kotlin.NoWhenBranchMatchedException;

public abstract class BannerPlacementKt {

    public static final int toPlacementCode(Banner.Placement placement) {
        return mapPlacementCode(placement);
    }

    private static final int mapPlacementCode(Banner.Placement placement) {
        return switch (placement) {
            case TOP -> 12;
            case BOTTOM -> 3;
            // Any placement other than TOP or BOTTOM throws NoWhenBranchMatchedException instead
            // of falling back to a default code.
            default -> throw new NoWhenBranchMatchedException();
        };
    }
}
