/*
 * A parcelable nudge that keeps its deadline as epoch milliseconds and formats it for display with
 * the shared `mfaDeadline` date format.
 */
package lt.selnenex.spark.features.daldelor

import java.util.Date
import kotlinx.parcelize.Parcelize
import app.util.DateFormats

/** The last reminder before the deadline. */
@Parcelize
data class FinalNudge(val deadlineInMillis: Long) : DaldeLorNudge {
  fun formatEndDate(): String = DateFormats.mfaDeadline.format(Date(deadlineInMillis))
}
