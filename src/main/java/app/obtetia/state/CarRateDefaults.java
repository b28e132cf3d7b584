/*
 * Holds one fixed set of pricing data and one fixed car, shared through INSTANCE and built once
 * when the class loads. rateCardData is a short-term rate card, and the four lists hold rate
 * prices, daily options, long-term offers and extra long-term rates. createCar builds a car whose
 * rates are all zero and whose only input is the maintenance flag; createCarDefault$default fills
 * that flag in when the caller leaves it out. Each getter returns the same object on every call,
 * so all callers share one instance.
 */
package app.obtetia.state;

import java.util.List;

import kotlin.collections.CollectionsKt;

import lt.selnenex.spark.R;
import lt.selnenex.spark.shared.data.api.model.SparkLocation;
import lt.selnenex.spark.shared.data.model.Car;
import lt.selnenex.spark.shared.data.model.CarModel;
import lt.selnenex.spark.shared.data.model.CarRateData;
import lt.selnenex.spark.shared.data.model.CarRateDistanceData;
import lt.selnenex.spark.shared.data.model.CarRateDoubleData;
import lt.selnenex.spark.shared.data.model.CarRateFreeReservationMinutesData;
import lt.selnenex.spark.shared.data.model.LongTermTrip;

import app.pricing.DayPrice;
import app.pricing.LongTermOfferItem;
import app.pricing.MinimumPrice;
import app.pricing.RateItem;
import app.pricing.RateItemHolder;
import app.pricing.RateOption;
import app.pricing.ShortTermRates;

public final class CarRateDefaults {
    public static final int $stable = 8;

    public static final CarRateDefaults INSTANCE = new CarRateDefaults();

    /**
     * Seven holders, each pairing two items of one kind, in this order: minute, distance, hour,
     * day, weekend day, free reservation and minimum price.
     */
    private static final ShortTermRates rateCardData = new ShortTermRates(new RateItemHolder(new RateItem.MinuteItem("€ 0,19"), new RateItem.MinuteItem("€ 0,16")), new RateItemHolder(new RateItem.DistanceItem("€ 0,20/km"), new RateItem.DistanceItem("€ 0,18/km")), new RateItemHolder(new RateItem.HourItem("€ 7"), new RateItem.HourItem("€ 5")), new RateItemHolder(new RateItem.DayItem(new DayPrice("€ 27", 0)), new RateItem.DayItem(new DayPrice("€ 25", 0))), new RateItemHolder(new RateItem.WeekendDayItem(new DayPrice("€ 28", 0)), new RateItem.WeekendDayItem(new DayPrice("€ 26", 0))), new RateItemHolder(new RateItem.FreeReservationItem("15min"), new RateItem.FreeReservationItem("20min")), new RateItemHolder(new RateItem.MinPriceItem(new MinimumPrice("€ 2,85", 15)), new RateItem.MinPriceItem(new MinimumPrice("€ 2,54", 15))));

    /**
     * Repeats the first item of each holder in rateCardData, with the minimum price moved to the
     * front; the two are separate objects, so a change to one does not show in the other.
     */
    private static final List<RateItem> ratePrices = CollectionsKt.listOf(new RateItem[]{new RateItem.MinPriceItem(new MinimumPrice("€ 2,85", 15)), new RateItem.MinuteItem("€ 0,19"), new RateItem.DistanceItem("€ 0,20/km"), new RateItem.HourItem("€ 7"), new RateItem.DayItem(new DayPrice("€ 27", 0)), new RateItem.WeekendDayItem(new DayPrice("€ 28", 0)), new RateItem.FreeReservationItem("15min")});

    /**
     * These texts match the extra reservation, paid-zone and intercity entries in extraOptions,
     * but they are separate strings, so an edit has to be made in both places.
     */
    private static final List<RateOption> dailyRates = CollectionsKt.listOf(new RateOption[]{new RateOption.Reservation("€ 0,08 / min"), new RateOption.PaidZoneFinish("€ 1-10"), new RateOption.InterCityFinish("€ 10")});

    /**
     * The last argument runs from 1 to 6 in list order, and the third argument is null for the two
     * entries that have no percentage text.
     */
    private static final List<LongTermOfferItem> longTermTripOptions = CollectionsKt.listOf(new LongTermOfferItem[]{new LongTermOfferItem("2 DAYS", "€ 75", "-28%", "100 free km", 1), new LongTermOfferItem("3 DAYS", "€ 109", (String) null, "300 free km", 2), new LongTermOfferItem("3+1 DAY FREE \ud83c\udf81", "€ 109", "-48%", "400 free km", 3), new LongTermOfferItem("5 DAYS", "€ 175", (String) null, "500 free km", 4), new LongTermOfferItem("5+2 DAYs FREE", "€ 175", "-52%", "700 free km", 5), new LongTermOfferItem("7 DAYS", "€ 235", "-35%", "700 free km", 6)});

    /**
     * Same five resource keys, in the same order, as CarRateItems produces when both optional
     * finishes are present, so this list has the shape of that full output.
     */
    private static final List<LongTermRateItem> extraOptions = CollectionsKt.listOf(new LongTermRateItem[]{new LongTermRateItem(R.string.rate_card_long_term_distance, "€ 0,20/km"), new LongTermRateItem(R.string.rate_card_long_term_first_reservation, "15 min"), new LongTermRateItem(R.string.rate_card_long_term_extra_reservation, "€ 0,08 / min"), new LongTermRateItem(R.string.rate_card_paid_zone_finish, "€ 1-10"), new LongTermRateItem(R.string.rate_card_intercity_finish, "€ 10")});

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private CarRateDefaults() {
    }

    // Default-argument bridge: bit 0 of the mask selects false for the flag.
    public static Car createCarDefault$default(CarRateDefaults carRateDefaults, boolean isMaintenance, int mask, Object handler) {
        // Example: mask 1 forces false whatever was passed, while mask 0 keeps the caller's
        // isMaintenance.
        if ((mask & 1) != 0) {
            isMaintenance = false;
        }
        return carRateDefaults.createCar(isMaintenance);
    }

    public final Car createCar(boolean isMaintenance) {
        CarRateDoubleData carRateDoubleData = new CarRateDoubleData(0.0, 0.0);
        // Every double rate here is 0.0 and the free reservation minutes are 0, so this car
        // carries no real prices.
        CarRateData carRateData = new CarRateData(1L, "", true, carRateDoubleData, null, new CarRateDistanceData(0.0, 0.0, 1, 1), new CarRateDoubleData(0.0, 0.0), new CarRateDoubleData(0.0, 0.0), new CarRateDoubleData(0.0, 0.0), 0.0, new CarRateFreeReservationMinutesData(0, 0), null, 0.0);
        // isMaintenance reaches only the CarModel; the car gets id 1, a fixed plate string and a
        // single long-term trip entry.
        return new Car(1L, "AB123", new SparkLocation(0.0, 0.0, ""), new CarModel(1L, "Peugeot e-2008", "", carRateData, isMaintenance, CollectionsKt.listOf(new LongTermTrip(1L, 1L, "", 0.0, 1, 1, 0))), 50, 300, null, true, false, true);
    }

    /**
     * All five getters return the objects built at class load, so callers get the same instance
     * each time.
     */
    public final List<LongTermOfferItem> getLongTermTripOptions() {
        return longTermTripOptions;
    }

    public final List<LongTermRateItem> getExtraOptions() {
        return extraOptions;
    }

    public final List<RateOption> getDailyRates() {
        return dailyRates;
    }

    public final ShortTermRates getRateCardData() {
        return rateCardData;
    }

    public final List<RateItem> getRatePrices() {
        return ratePrices;
    }
}
