/*
 * Fragment helpers that build and launch email and map intents and show a one-button error dialog.
 * sendEmail and openMap start their intent at once, and if no installed activity can handle it,
 * they catch ActivityNotFoundException and show an error dialog instead. createEmailIntent only
 * builds the intent and leaves starting it to the caller. No dialog is shown when the fragment has
 * no context.
 */
package app.util

import lt.selnenex.spark.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import lt.selnenex.spark.shared.data.api.model.SparkLocation

fun Fragment.createEmailIntent(sendToEmail: String) =
    Intent(Intent.ACTION_SENDTO).apply {
        // ACTION_SENDTO with a mailto: URI limits the handlers to email apps, and EXTRA_EMAIL
        // takes an array even for a single recipient.
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf(sendToEmail))
    }

fun Fragment.sendEmail(sendToEmail: String, subject: String? = null, text: String? = null) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf(sendToEmail))
        // Subject and body are added only when non-null, so no empty extras reach the email app.
        subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        text?.let { putExtra(Intent.EXTRA_TEXT, it) }
    }
    try {
        // The intent is started directly. If no app can handle it, the error dialog below is
        // shown instead.
        startActivity(intent)
    } catch (_: ActivityNotFoundException) {
        context?.let { it.showSingleButtonDialog(getString(R.string.error), getString(R.string.noAppCapableOfSharing), getString(R.string.ok)) }
    }
}

fun Fragment.openMap(targetLocation: SparkLocation) {
    // The address is encoded because it goes inside the query, where spaces or parentheses would
    // break the URI; for 54.1, 25.2 and "Main St" the result is
    // geo:54.1,25.2?q=54.1,25.2(Main%20St).
    val encodedAddress = Uri.encode(targetLocation.address)
    val mapIntent = Intent(Intent.ACTION_VIEW,
        Uri.parse(
            "geo:" +
                    "${targetLocation.latitude}," +
                    "${targetLocation.longitude}" +
                    "?q=" +
                    "${targetLocation.latitude}," +
                    "${targetLocation.longitude}" +
                    "(" +
                    encodedAddress +
                    ")"
        )
    )
    try {
        startActivity(mapIntent)
    } catch (_: ActivityNotFoundException) {
        context?.let { it.showSingleButtonDialog(getString(R.string.error), getString(R.string.noAppCapableOfSharing), getString(R.string.ok)) }
    }
}

/**
 * The title is always the error string, so this helper fits error messages only; both callbacks
 * default to doing nothing.
 */
fun Fragment.showDialog(message: String, okClickAction: () -> Unit = {}, dismissAction: () -> Unit = {}) {
    context?.let { it.showSingleButtonDialog(getString(R.string.error), message, getString(R.string.ok), dismissAction, okClickAction) }
}
