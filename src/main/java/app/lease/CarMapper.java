/*
 * Converts a CarResponse into CarData. The nested model becomes CarModelShortData holding only its
 * id and photo URL, and every other field passes through in the order the CarData constructor
 * takes them.
 */
package app.lease;

import lt.selnenex.spark.shared.data.api.model.CarResponse;
import lt.selnenex.spark.shared.data.model.CarData;
import lt.selnenex.spark.shared.data.model.CarModelShortData;

public abstract class CarMapper {
    /**
     * Public entry point that adds nothing beyond mapCar.
     */
    public static final CarData toCarData(CarResponse from) {
        return mapCar(from);
    }

    /**
     * Nullable flags isCharging, isTorroNo and cleaned default to false. Each getter is called
     * twice and must return the same value both times.
     */
    private static final CarData mapCar(CarResponse from) {
        return new CarData(
                from.getId(),
                from.getPlateNumber(),
                from.getLocation(),
                mapCarModelShort(from.getModel()),
                from.getBatteryPercentage(),
                from.getBatteryEstimatedDistance(),
                from.getServicePlusEGoPoints(),
                from.getRateId(),
                from.isCharging() != null ? from.isCharging() : false,
                from.isTorroNo() != null ? from.isTorroNo() : false,
                from.getCleaned() != null ? from.getCleaned() : false
        );
    }

    /**
     * Calls getId on from directly, so a CarResponse whose getModel returns null fails here with a
     * NullPointerException.
     */
    private static final CarModelShortData mapCarModelShort(CarResponse.CarModelShortResponse from) {
        return new CarModelShortData(from.getId(), from.getPhotoUrl());
    }
}
