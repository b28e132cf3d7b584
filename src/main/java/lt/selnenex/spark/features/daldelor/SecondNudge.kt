/*
 * Nudge carrying an end time in epoch milliseconds, shown as text with the shared deadline date
 * format.
 */
package lt.selnenex.spark.features.daldelor

import java.util.Date
import kotlinx.parcelize.Parcelize
import app.util.DateFormats

@Parcelize
data class SecondNudge(private val endDate: Long) : DaldeLorNudge {
  fun formatEndDate(): String = DateFormats.mfaDeadline.format(Date(endDate))
}
