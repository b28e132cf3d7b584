/*
 * Holds a horizontal and a vertical alignment value, read from a JSON map with the string fields
 * horizontal and vertical. CENTER is a ready-made centred pair.
 */
package app.layout2;

import com.urbanairship.json.JsonException;
import com.urbanairship.json.JsonMap;

public class Alignment2 {
    public static final Alignment2 CENTER = new Alignment2(FreePlanContentKt.CENTER, PaidPlanContentKt.CENTER);

    private final FreePlanContentKt horizontal;
    private final PaidPlanContentKt vertical;

    public Alignment2(FreePlanContentKt horizontal, PaidPlanContentKt contentKt) {
        this.horizontal = horizontal;
        vertical = contentKt;
    }

    /**
     * Both keys are required. requireString throws JsonException when a key is missing or is not a
     * string, before either value is converted.
     */
    public static Alignment2 fromJson(JsonMap json) throws JsonException {
        String horizontalValue = json.opt("horizontal").requireString();
        String verticalValue = json.opt("vertical").requireString();

        FreePlanContentKt horizontal = FreePlanContentKt.fromValue(horizontalValue);
        PaidPlanContentKt vertical = PaidPlanContentKt.fromValue(verticalValue);

        return new Alignment2(horizontal, vertical);
    }

    public FreePlanContentKt getHorizontal() {
        return horizontal;
    }

    public PaidPlanContentKt getVertical() {
        return vertical;
    }
}
