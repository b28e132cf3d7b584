/*
 * Holds one shared SimpleDateFormat per display or file-name pattern and rebuilds them all
 * together through initFormats. The init block calls initFormats with Locale.ROOT, so month and
 * weekday names use that locale until a caller passes another one, which replaces every field at
 * once. Callers read the fields directly, so a formatter reference kept from before a later
 * initFormats call still uses the old locale.
 */
package app.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Locale

@SuppressLint("SimpleDateFormat")
object DateFormats {

    lateinit var invoice: SimpleDateFormat
    lateinit var tripStart: SimpleDateFormat
    lateinit var tripEnd: SimpleDateFormat
    lateinit var radar: SimpleDateFormat
    lateinit var egoValidity: SimpleDateFormat
    lateinit var giftCardExpiry: SimpleDateFormat
    lateinit var invoiceDetails: SimpleDateFormat
    lateinit var tripStartEndDate: SimpleDateFormat
    lateinit var nextPayout: SimpleDateFormat
    lateinit var carAvailability: SimpleDateFormat
    lateinit var carDetailsDates: SimpleDateFormat
    lateinit var p2pTripStart: SimpleDateFormat
    lateinit var messageDate: SimpleDateFormat
    lateinit var membership: SimpleDateFormat
    lateinit var mfaDeadline: SimpleDateFormat
    lateinit var fullMonth: SimpleDateFormat
    lateinit var fullYear: SimpleDateFormat
    lateinit var zipFileName: SimpleDateFormat

    /**
     * Runs on first access to DateFormats, so every lateinit field is set before any caller reads
     * it; without this, a read would throw UninitializedPropertyAccessException.
     */
    init {
        initFormats()
    }

    /**
     * Patterns with MMM, MMMM or EE print month or weekday names in the given locale, so only
     * those outputs change when the locale changes.
     */
    fun initFormats(locale: Locale = Locale.ROOT) {
        invoice = SimpleDateFormat("dd MMM, yyyy", locale)
        tripStart = SimpleDateFormat("MMM dd HH:mm", locale)
        tripEnd = SimpleDateFormat("HH:mm", locale)
        radar = SimpleDateFormat("EE, dd MMM HH:mm", locale)
        egoValidity = SimpleDateFormat("d MMM, yyyy", locale)
        giftCardExpiry = SimpleDateFormat("yyyy MM dd", locale)
        invoiceDetails = SimpleDateFormat("dd MM, yyyy", locale)
        tripStartEndDate = SimpleDateFormat("yyyy-MM-dd HH:mm", locale)
        nextPayout = SimpleDateFormat("dd MMM, yyyy", locale)
        carAvailability = SimpleDateFormat("MMM dd, yyyy HH:mm", locale)
        carDetailsDates = SimpleDateFormat("MMM dd, yyyy", locale)
        p2pTripStart = SimpleDateFormat("MMM dd, yyyy HH:mm", locale)
        messageDate = SimpleDateFormat("MMM dd, yyyy", locale)
        membership = SimpleDateFormat("dd MMM, yyyy", locale)
        // MMMM prints the full month name, while MMM in the other patterns prints the short form.
        mfaDeadline = SimpleDateFormat("MMMM dd", locale)
        fullMonth = SimpleDateFormat("MMMM", locale)
        fullYear = SimpleDateFormat("yyyy", locale)
        zipFileName = SimpleDateFormat("yyyy_MM", locale)
    }
}
