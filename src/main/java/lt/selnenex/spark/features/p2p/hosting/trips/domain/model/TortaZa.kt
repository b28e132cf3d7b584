/*
 * Defines a Parcelable trip record holding the car name, plate, document URLs and the amounts
 * paid, commission and revenue in one currency. Start and end stay private as epoch milliseconds,
 * because java.util.Date reads its Long that way. Callers see them only as formatted strings, so
 * any new date display has to be added as a property here.
 */
package lt.selnenex.spark.features.p2p.hosting.trips.domain.model

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize
import app.util.DateFormats

@Parcelize
public data class TortaZa(
    val carModelName: String,
    val plateNumber: String,
    val agreementUrl: String,
    private val orderStart: Long,
    private val orderEnd: Long,
    val invoiceUrl: String?,
    val paidByUser: Double,
    val commission: Double,
    val revenue: Double,
    val currency: String,
) : Parcelable {

    /**
     * This is formatted again on every read, and it uses a different formatter from
     * formattedPeriod.
     */
    val formattedOrderStart: String
        get() = DateFormats.invoice.format(Date(orderStart)).toString()

    /**
     * Builds "start - end", using one formatter for the start and another for the end, so the two
     * halves can look different.
     */
    val formattedPeriod: String
        get() {
            return "${DateFormats.p2pTripStart.format(Date(orderStart))} - ${
                DateFormats.tripEnd.format(
                    Date(orderEnd)
                )
            }"
        }
}
