/*
 * Sealed base whose subclasses, such as CustomDate, each override date.
 */
package app.obvelia.model

import java.util.Date

sealed class DateRange(open val date: Date)
