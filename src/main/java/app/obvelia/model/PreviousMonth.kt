/*
 * Wraps one Date as the PreviousMonth case of sealed DateRange.
 */
package app.obvelia.model

import java.util.Date

data class PreviousMonth(override val date: Date) : DateRange(date)
