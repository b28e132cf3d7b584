/*
 * Wraps one Date as the CurrentMonth case of sealed DateRange.
 */
package app.obvelia.model

import java.util.Date

data class CurrentMonth(override val date: Date) : DateRange(date)
