package app.banner;

import com.urbanairship.iam.content.Banner;

import kotlin.NoWhenBranchMatchedException;

public abstract class BannerPlacementKt {

    /**
     * Returns 12 for TOP and 3 for BOTTOM; any other placement throws
     * NoWhenBranchMatchedException.
     */
    public static final int toPlacementCode(Banner.Placement $this$toPlacementCode) {
        return mapPlacementCode($this$toPlacementCode);
    }

    private static final int mapPlacementCode(Banner.Placement $this$mapPlacementCode) {
        return switch ($this$mapPlacementCode) {
            case TOP -> 12;
            case BOTTOM -> 3;
            default -> throw new NoWhenBranchMatchedException();
        };
    }
}
