/*
 * Extension helpers for the app's screens. They format numbers and durations for display, build
 * custom-layout dialogs, guess a file's MIME type, set up upload bodies, and adjust bottom sheets
 * and view outlines. They also combine nine flows and switch the backend endpoint, which restarts
 * the process. The dialog builders call setOnShowCallback so each dialog gets its background when
 * it appears.
 */
package app.util

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.binding2.SparkButtonTextsBinding
import app.binding2.TextInputBinding
import app.binding2.TwoButtonDialogBinding

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Outline
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.webkit.MimeTypeMap

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.processphoenix.ProcessPhoenix

import java.io.File
import java.math.RoundingMode
import java.net.URLEncoder
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.floor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.Endpoint

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Formats with exactly two decimals, then removes ",00". With a comma decimal separator, 12.0
 * gives "12,00" and then "12", while 12.5 stays "12,50".
 */
fun Double.formatWholeNumber(): String = formatNumber(
    this,
    maximumFractionDigits = 2,
    minimumFractionDigits = 2,
).replace(",00", "")

/**
 * Fixes both the minimum and the maximum fraction digits to decimals, so 3.1 with 2 gives two
 * digits, e.g. "3,10".
 */
fun Double.formatAmount(decimals: Int): String = formatNumber(this, decimals, decimals)

@JvmName("formatWholeNumberOf")
fun formatWholeNumber(value: Double): String = value.formatWholeNumber()

/**
 * Splits a count of seconds into parts. For example, 3725 gives hours 1, minutes 2, secs 5, which
 * prints "1:02:05", while 125 has no hours and prints "02:05".
 */
fun Int.formatDurationSeconds(): String {
    val hours = this / 3600
    val minutes = (this % 3600) / 60
    val secs = this % 60

    return if (hours == 0) {
        String.format("%02d:%02d", minutes, secs) // mm:ss
    } else {
        String.format("%d:%02d:%02d", hours, minutes, secs) // h:mm:ss
    }
}

fun Context.getContextColor1() = getColorFromResource(R.color.color_1)
fun Context.getContextColor2() = getColorFromResource(R.color.color_2)
fun Context.getContextColor3() = getColorFromResource(R.color.color_3)
fun Context.getContextColor4() = getColorFromResource(R.color.color_4)
fun Context.getContextColor5() = getColorFromResource(R.color.color_5)
fun Context.getContextColor6() = getColorFromResource(R.color.color_6)
fun Context.getContextColor7() = getColorFromResource(R.color.color_7)
fun Context.getContextColor8() = getColorFromResource(R.color.color_8)
fun Context.getContextColor9() = getColorFromResource(R.color.color_9)
fun Context.getContextColor10() = getColorFromResource(R.color.color_10)
fun Context.getContextColor11() = getColorFromResource(R.color.color_11)
fun Context.getContextColor12() = getColorFromResource(R.color.color_12)
fun Context.getContextColor13() = getColorFromResource(R.color.color_13)

/**
 * Resolves the colour through ContextCompat against this context's theme and resources.
 */
private fun Context.getColorFromResource(id: Int) = ContextCompat.getColor(this, id)

/**
 * Returns the dialog without showing it. The title view is hidden when header is null. A button
 * tap dismisses the dialog before buttonCallback runs, and dismiss does not fire the cancel
 * listener, so cancelCallback only runs on cancellation such as back press or outside touch.
 */
fun Context.createSingleButtonDialog(
    header: String? , message: String, button: String, cancelCallback: () -> Unit, buttonCallback: () -> Unit
): AlertDialog {
    val binding = SparkButtonTextsBinding.inflate(LayoutInflater.from(this), null, false)
    val builder = AlertDialog.Builder(this)
    builder.setView(binding.root)
    binding.actionButton.text = button
    binding.titleText.text = header
    binding.titleText.isVisible = header != null
    binding.subtitleText.text = message
    val alertDialog = builder.create()
    binding.actionButton.setOnClickListener {
        alertDialog.dismiss()
        buttonCallback()
    }
    alertDialog.setOnCancelListener {
        cancelCallback()
    }
    alertDialog.setOnShowCallback()
    return alertDialog
}

fun Context.showSingleButtonDialog(
    title: String?, message: String, button: String,
    cancelCallback: () -> Unit = {},
    buttonCallback: () -> Unit = {}
) {
    createSingleButtonDialog(title, message, button, cancelCallback, buttonCallback).show()
}

fun File.toRequestBody(contentType: String): RequestBody = asRequestBody(contentType.toMediaTypeOrNull())
fun File.toOctetStreamBody(): RequestBody = asRequestBody("application/octet-stream".toMediaTypeOrNull())

/**
 * messageSpannable, when given, is used as is and message is ignored. Otherwise message is parsed
 * as HTML with tappable links. Both buttons dismiss first and then run their callback. The dialog
 * is shown immediately and not returned.
 */
fun Context.showTwoButtonDialog(
    title: String, message: String, messageSpannable: Spannable? = null,
    left: String, right: String,
    leftCallback: () -> Unit = {},
    rightCallback: () -> Unit = {},
    titleIcon: Int? = null
) {
    val binding = TwoButtonDialogBinding.inflate(LayoutInflater.from(this), null, false)
    val builder = AlertDialog.Builder(this)
    builder.setView(binding.root)
    binding.firstButton.text = left
    binding.secondButton.text = right
    binding.titleText.text = title
    if (messageSpannable != null) {
        binding.subtitleText.text = messageSpannable
    } else {
        binding.subtitleText.makeClickableLinks(message)
    }
    titleIcon?.let { binding.titleText.setCompoundDrawables(it) }
    val alertDialog = builder.create()
    binding.firstButton.setOnClickListener {
        alertDialog.dismiss()
        leftCallback()
    }
    binding.secondButton.setOnClickListener {
        alertDialog.dismiss()
        rightCallback()
    }
    alertDialog.setOnShowCallback()
    alertDialog.show()
}

/**
 * Breaks a count of seconds into days, hours, minutes and seconds by flooring each unit and
 * subtracting it from the rest. For example, 90061 gives 1 day (86400), 1 hour (3600), 1 minute
 * (60) and 1 second.
 */
val Long.durationParts: RemainingTime
    get() {
        var remainingSeconds = toDouble()

        val days = floor(remainingSeconds / 86400).also { remainingSeconds -= it * 86400 }
        val hours = floor(remainingSeconds / 3600).also { remainingSeconds -= it * 3600 }
        val minutes = floor(remainingSeconds / 60).also { remainingSeconds -= it * 60 }
        val seconds = remainingSeconds

        return RemainingTime(
            days = days.toInt(),
            hours = hours.toInt(),
            minutes = minutes.toInt(),
            seconds = seconds.toInt()
        )
    }

/**
 * Prints durationParts as d:hh:mm:ss, so 90061 becomes "1:01:01:01". Days are not padded.
 */
val Long.formatDurationWithDays: String
    get() {
        val time = durationParts

        return String.format(
            "%d:%02d:%02d:%02d",
            time.days,
            time.hours,
            time.minutes,
            time.seconds
        )
    }

/**
 * Builds a new NumberFormat on each call, for the given language tag. HALF_UP rounds ties away
 * from zero, so 2.5 with maximumFractionDigits 0 gives "3" rather than the default half-even "2".
 */
fun formatNumber(
    value: Double,
    maximumFractionDigits: Int = 2,
    minimumFractionDigits: Int = 0,
    localeTag: String = "lt",
    groupingEnabled: Boolean = true
): String {
    val locale = Locale.forLanguageTag(localeTag)
    return NumberFormat.getNumberInstance(locale).apply {
        roundingMode = RoundingMode.HALF_UP
        this.maximumFractionDigits = maximumFractionDigits
        this.minimumFractionDigits = minimumFractionDigits
        isGroupingUsed = groupingEnabled // Use the passed parameter for grouping
    }.format(value)
}

// File utility
val File.mimeType: String
    get() {
        // The name is URL-encoded so that characters such as spaces or '#' do not stop
        // getFileExtensionFromUrl from finding the extension. The "+" that URLEncoder uses for
        // spaces becomes "%20".
        val encodedUrl = try {
            URLEncoder.encode(this.name, "UTF-8").replace("+", "%20")
        } catch (e: Exception) {
            this.name
        }
        // The extension is lowercased before lookup. Unknown or missing extensions fall back to
        // application/octet-stream.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(encodedUrl).lowercase()) ?: "application/octet-stream"
    }

fun BottomSheetBehavior<out View?>.expandIfHidden() {
    if (state == BottomSheetBehavior.STATE_HIDDEN) setState(BottomSheetBehavior.STATE_EXPANDED)
}

/**
 * A sheet that is being dragged is also pushed to expanded.
 */
fun BottomSheetBehavior<out View?>.expandIfHiddenOrDragging() {
    if (state == BottomSheetBehavior.STATE_HIDDEN || state == BottomSheetBehavior.STATE_DRAGGING) setState(BottomSheetBehavior.STATE_EXPANDED)
}

/**
 * Stores the chosen endpoint, then restarts the whole process through the launch intent. The
 * restart runs one second later on the main thread. The !! throws if the package has no launch
 * intent.
 */
fun Activity.switchEndpoint(endpoint: Endpoint) {
    endpoint.setEndpoint(this)
    // MainActivity is the launcher activity.
    val intent = packageManager.getLaunchIntentForPackage(packageName)!!
    Completable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        .subscribe {
            ProcessPhoenix.triggerRebirth(this, intent)
        }
}

fun View.setRoundedCorners(radius: Float) {
    // The outline is recomputed from the view's current width and height, so the rounded rectangle
    // follows size changes.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    // Clips the view's drawing to the rounded outline.
    clipToOutline = true
}

fun Activity.showEndpointPasswordDialog() {
    val builder = AlertDialog.Builder(this)
    builder.setTitle("Enter password to change endpoint")
    // Empty handlers are still needed so the dialog creates the buttons.
    builder.setPositiveButton(android.R.string.ok) { _, _ -> }
    builder.setNegativeButton(android.R.string.cancel) { _, _ -> }
    val binding = TextInputBinding.inflate(LayoutInflater.from(this), null, false)
    builder.setView(binding.root)
    val alertDialog = builder.create()
    // getButton only returns the buttons after the dialog is shown, so the override is attached in
    // the show listener. This listener is set directly, not through setOnShowCallback.
    alertDialog.setOnShowListener {
        // Replaces the default positive handler so a wrong password keeps the dialog open
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            // Only an exact match with the fixed string opens endpoint selection. Any other input
            // leaves the dialog open with nothing shown.
            if (binding.inputText.text.toString() == "PASSWORD_PLACEHOLDER") {
                showEndpointSelectionDialog()
                alertDialog.dismiss()
            }
        }
    }
    alertDialog.show()
}

fun Activity.showEndpointSelectionDialog() {
    val builder = AlertDialog.Builder(this)
    // Names are listed in Endpoint.values() order, so the tapped index maps straight back to the
    // same enum entry.
    val endpointNames = Endpoint.values().map { it.endpointName }
    builder.setItems(endpointNames.toTypedArray<CharSequence>()) { dialog, which ->
        switchEndpoint(Endpoint.values()[which])
        dialog.dismiss()
    }
    builder.show()
}

// Combines nine flows by grouping them into three triples first
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    flow8: Flow<T8>,
    flow9: Flow<T9>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R
): Flow<R> = combine(
    combine(flow, flow2, flow3, ::Triple),
    combine(flow4, flow5, flow6, ::Triple),
    combine(flow7, flow8, flow9, ::Triple)
) { first, second, third ->
    transform(
        first.first, first.second, first.third,
        second.first, second.second, second.third,
        third.first, third.second, third.third
    )
}

/**
 * Shows the message with its HTML links clickable.
 */
fun android.widget.TextView.makeClickableLinks(message: String) {
    // Legacy mode parses the HTML, and LinkMovementMethod makes the resulting link spans respond
    // to taps.
    text = androidx.core.text.HtmlCompat.fromHtml(message, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
    movementMethod = android.text.method.LinkMovementMethod.getInstance()
}
