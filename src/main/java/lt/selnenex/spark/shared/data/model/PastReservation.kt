/*
 * Holds a finished car reservation as a Parcelable value, so it can be passed between Android
 * components, and turns its epoch-second timestamps and total into display strings. Each
 * formatting method builds its Date values fresh from the constructor fields.
 */
package lt.selnenex.spark.shared.data.model

import android.os.Parcelable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date
import kotlinx.parcelize.Parcelize
import lt.selnenex.spark.shared.data.api.model.Card
import lt.selnenex.spark.shared.data.api.model.SparkLocation
import app.util.isSameDay
import app.util.DateFormats
import app.util.formatWholeNumber

/**
 * Parcelize generates the Parcelable code from the constructor properties, which is why the nested
 * car types are Parcelable too.
 */
@Parcelize
data class PastReservation(
    val id: String,
    val total: Double,
    val tripLocations: List<SparkLocation> = emptyList(),
    val leaseFrom: Long,
    val to: Long,
    val car: ReservationCar,
    val currency: AppCurrency,
    val paymentMethod: Card,
    val invoiceGenerated: Boolean,
    val canGenerate: Boolean,
    val invoiceUrl: String?,
    val invoiceDate: Long?,
    val mileage: Int,
    val discount: Double,
    val reservationFee: Double,
    val extraFee: Double,
    val intercityFee: Double,
    val agreementUrl: String,
    val membershipDiscount: Double,
    val isGeneratingInvoice: Boolean = false,
) : Parcelable {

    @Parcelize
    data class ReservationCar(val model: ReservationCarModel, val plateNumber: String) : Parcelable

    @Parcelize
    data class ReservationCarModel(
        val photoUrl: String = "",
        val title: String = ""
    ) : Parcelable

    fun getCurrencySymbol(): String {
        return currency.symbol
    }

    fun getFormattedDuration(): String {
        // leaseFrom and to hold seconds, and multiplying by 1000 gives the milliseconds that Date
        // expects.
        val dateFrom = Date(leaseFrom * 1000)
        val dateTo = Date(to * 1000)
        // The start always uses tripStart, and the end uses tripEnd only when both fall on the
        // same day.
        val format =
            if (isSameDay(dateFrom, dateTo)) DateFormats.tripEnd
            else DateFormats.tripStart
        val fromFormatted = DateFormats.tripStart.format(dateFrom)
        val toFormatted = format.format(dateTo)
        return try {
            // replace first letters with capital letter
            val firstWordFrom = fromFormatted.first()
            val firstWordTo = toFormatted.first()
            val firstWordFromCapitalized =
                fromFormatted.replaceFirst(firstWordFrom, firstWordFrom.uppercaseChar())
            val firstWordToCapitalized =
                toFormatted.replaceFirst(firstWordTo, firstWordTo.uppercaseChar())
            "$firstWordFromCapitalized - $firstWordToCapitalized"
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            "$fromFormatted - $toFormatted"
        }
    }

    fun getLeaseStartTimeFormatted(): String {
        // This uses tripEnd, the same format as a same-day trip end.
        return DateFormats.tripEnd.format(Date(leaseFrom * 1000))
    }

    fun getTotalFormatted(): String {
        return formatWholeNumber(total) + " " + getCurrencySymbol()
    }

}
