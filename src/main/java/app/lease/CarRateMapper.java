/*
 * Builds a CarRateData from a CarRateResponse, a separately supplied name and an optional
 * paid-zone fee response. Each nested price block goes through a small helper that copies its
 * standard and membership values. Distance, minimum price and paid-zone fee have their own field
 * sets. Paid-zone fee, hour, day, weekend and minimum price become null when absent, while minute,
 * distance and free reservation minutes are mapped with no null check, so a null there throws.
 */
package app.lease;

import lt.selnenex.spark.shared.data.api.model.CarRateDistanceResponse;
import lt.selnenex.spark.shared.data.api.model.CarRateElementPriceDoubleResponse;
import lt.selnenex.spark.shared.data.api.model.CarRateFreeReservationMinutesResponse;
import lt.selnenex.spark.shared.data.api.model.CarRateMinimumPriceResponse;
import lt.selnenex.spark.shared.data.api.model.CarRatePaidZoneFeeResponse;
import lt.selnenex.spark.shared.data.api.model.CarRateResponse;
import lt.selnenex.spark.shared.data.model.CarRateData;
import lt.selnenex.spark.shared.data.model.CarRateDistanceData;
import lt.selnenex.spark.shared.data.model.CarRateDoubleData;
import lt.selnenex.spark.shared.data.model.CarRateFreeReservationMinutesData;
import lt.selnenex.spark.shared.data.model.CarRateMinimumPriceData;
import lt.selnenex.spark.shared.data.model.CarRatePaidZoneFeeData;

public abstract class CarRateMapper {

    /**
     * The name is not read from the response, so the caller decides it and passes it alongside the
     * paid-zone fee.
     */
    public static final CarRateData toCarRateData(
            CarRateResponse from,
            String name,
            CarRatePaidZoneFeeResponse paidZoneFee
    ) {
        return mapCarRate(from, name, paidZoneFee);
    }

    private static final CarRateData mapCarRate(
            CarRateResponse from,
            String name,
            CarRatePaidZoneFeeResponse paidZoneFee
    ) {
        // Each optional block's getter runs twice, once for the null test and once for mapping. It
        // must return the same value both times, or a null could reach a helper.
        return new CarRateData(
                from.getId(),
                name,
                from.getDiscounted(),
                mapDoubleRate(from.getMinute()),
                paidZoneFee != null ? mapPaidZoneFee(paidZoneFee) : null,
                mapDistance(from.getDistance()),
                from.getHour() != null ? mapDoubleRate(from.getHour()) : null,
                from.getDay() != null ? mapDoubleRate(from.getDay()) : null,
                from.getWeekend() != null ? mapDoubleRate(from.getWeekend()) : null,
                from.getReservationMinute(),
                mapFreeReservationMinutes(from.getFreeReservationMinutes()),
                from.getMinimumPrice() != null ? mapMinimumPrice(from.getMinimumPrice()) : null,
                from.getIntercityFee()
        );
    }

    /**
     * A free-kilometres-per-day value of zero or below becomes null, so it reads the same as a
     * missing one. For example, 50 stays 50, while 0 and -5 both become null. Free kilometres per
     * minute is copied with no such check.
     */
    private static final CarRateDistanceData mapDistance(CarRateDistanceResponse from) {
        return new CarRateDistanceData(
                from.getStandard(),
                from.getMembership(),
                from.getFreeKilometersPerDay() != null && from.getFreeKilometersPerDay() > 0 ? from.getFreeKilometersPerDay() : null,
                from.getFreeKilometersPerMinute()
        );
    }

    private static final CarRateDoubleData mapDoubleRate(CarRateElementPriceDoubleResponse from) {
        return new CarRateDoubleData(from.getStandard(), from.getMembership());
    }

    private static final CarRateFreeReservationMinutesData mapFreeReservationMinutes(CarRateFreeReservationMinutesResponse from) {
        return new CarRateFreeReservationMinutesData(from.getStandard(), from.getMembership());
    }

    private static final CarRateMinimumPriceData mapMinimumPrice(CarRateMinimumPriceResponse from) {
        return new CarRateMinimumPriceData(from.getMinutes(), from.getStandard(), from.getMembership());
    }

    /**
     * Copies only the min and max bounds.
     */
    private static final CarRatePaidZoneFeeData mapPaidZoneFee(CarRatePaidZoneFeeResponse from) {
        return new CarRatePaidZoneFeeData(from.getMin(), from.getMax());
    }
}
