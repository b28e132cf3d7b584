/*
 * Converts a LongTermTripResponse into a LongTermTrip. It copies the id and car model id, and any
 * missing optional field gets a neutral default: an empty title, or zero for price, free
 * kilometres, free days and discount.
 */
package app.lease;

import lt.selnenex.spark.shared.data.api.model.LongTermTripResponse;
import lt.selnenex.spark.shared.data.model.LongTermTrip;

public abstract class LongTermTripMapper {

    public static final LongTermTrip toLongTermTrip(LongTermTripResponse from) {
        return mapLongTermTrip(from);
    }

    private static final LongTermTrip mapLongTermTrip(LongTermTripResponse from) {
        return new LongTermTrip(from.getId(),
                from.getCarModelId(),
                from.getTitle() != null ? from.getTitle() : "",
                from.getPrice() != null ? from.getPrice() : 0.0,
                from.getFreeKm() != null ? from.getFreeKm() : 0,
                from.getFreeDays() != null ? from.getFreeDays() : 0,
                from.getDiscount() != null ? from.getDiscount() : 0);
    }
}
