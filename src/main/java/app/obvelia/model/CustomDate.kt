/*
 * Wraps one Date as the CustomDate case of sealed DateRange.
 */
package app.obvelia.model

import java.util.Date

data class CustomDate(override val date: Date) : DateRange(date)
