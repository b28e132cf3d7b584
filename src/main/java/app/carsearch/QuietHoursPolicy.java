/*
 * Picks timing values from the pressure table in the app config, and checks whether the local time
 * falls in a weekend quiet window. Each method reads the table or the clock again on every call,
 * so the singleton keeps no state of its own.
 */
package app.carsearch;

import java.util.Calendar;
import java.util.Iterator;

import app.di.AppConfig;
import kotlin.Pair;
import kotlin.math.MathKt;

public final class QuietHoursPolicy {

    public static final QuietHoursPolicy INSTANCE;

    private QuietHoursPolicy() {
    }

    /**
     * Returns the rounded second value of the first pair whose first value is at least the
     * distance. With pairs (1.0, 100.0) and (5.0, 300.4), 3 km skips the first pair and yields
     * 300. An empty table or no match gives 500.
     */
    public final int getIntervalForDistance(float distanceKm) {
        Iterator iterator = AppConfig.instance.getPressureTable().iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!(distanceKm <= ((Number) ((Pair) match).getFirst()).floatValue()));
        Pair pair = (Pair) match;
        return pair != null ? MathKt.roundToInt(((Number) pair.getSecond()).floatValue()) : 500;
    }

    /**
     * Scans the same table with the roles swapped: it returns the first value of the first pair
     * whose second value is at most the count, else 15.0. The order of the pairs decides which
     * match wins.
     */
    public final float getMultiplierForCount(int count) {
        Iterator iterator = AppConfig.instance.getPressureTable().iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!(count >= ((Number) ((Pair) match).getSecond()).floatValue()));
        Pair pair = (Pair) match;
        return pair != null ? ((Number) pair.getFirst()).floatValue() : 15.0F;
    }

    // Quiet hours: Friday 22:00 to Saturday 05:00 and Saturday 22:00 to Sunday 05:00.
    public final boolean isQuietHours() {
        long now = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        // A Sunday is moved back to Saturday, so the windows below are built around the weekend
        // that this Sunday closes.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        // Clearing minutes, seconds and milliseconds puts every boundary exactly on the hour.
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Calendar numbers days from Sunday = 1, so 6 is Friday and 7 is Saturday. Friday and
        // Saturday come from the week holding Saturday; the Sunday end is the day after Saturday.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        cal.set(Calendar.HOUR_OF_DAY, 22);
        long satStart = cal.getTimeInMillis();
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        cal.set(Calendar.HOUR_OF_DAY, 5);
        long satEnd = cal.getTimeInMillis();
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        cal.set(Calendar.HOUR_OF_DAY, 22);
        long sunStart = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 5);
        long sunEnd = cal.getTimeInMillis();
        boolean quiet;
        // The +1 makes each start exclusive, so exactly 22:00:00.000 does not count as quiet.
        // Sunday 03:00 lies between Saturday 22:00 and Sunday 05:00, so it does.
        if (satStart + 1L <= now && now < satEnd) {
            quiet = true;
        } else {
            quiet = sunStart + 1L <= now && now < sunEnd;
        }

        return quiet;
    }

    static {
        INSTANCE = new QuietHoursPolicy();
    }
}
