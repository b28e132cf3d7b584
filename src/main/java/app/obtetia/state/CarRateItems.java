/*
 * Turns a LongTermRates value into display rows, each a string resource key paired with a price
 * text. Distance, first reservation and extra reservation rows are always added, while the
 * paid-zone and intercity finish rows are added only when their value is non-null. The result
 * therefore has three to five rows, in a fixed order.
 */
package app.obtetia.state;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import lt.selnenex.spark.R;

import app.pricing.LongTermRates;

public abstract class CarRateItems {
    public static final List<LongTermRateItem> createRateItems(LongTermRates longTermRates) {
        return buildRateItems(longTermRates);
    }

    private static final List<LongTermRateItem> buildRateItems(LongTermRates rates) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new LongTermRateItem(R.string.rate_card_long_term_distance, rates.getDistance()));
        arrayList.add(new LongTermRateItem(R.string.rate_card_long_term_first_reservation, rates.getFirstReservation()));
        arrayList.add(new LongTermRateItem(R.string.rate_card_long_term_extra_reservation, rates.getExtraReservation()));
        if (rates.getPaidZoneFinish() != null) {
            arrayList.add(new LongTermRateItem(R.string.rate_card_paid_zone_finish, rates.getPaidZoneFinish()));
        }
        if (rates.getInterCityFinish() != null) {
            arrayList.add(new LongTermRateItem(R.string.rate_card_intercity_finish, rates.getInterCityFinish()));
        }
        // Returns a copy made by toList, so the working ArrayList is never handed out.
        return CollectionsKt.toList(arrayList);
    }
}
