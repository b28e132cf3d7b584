package util

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Shows a dialog with a title, a message and one button that closes it. */
fun Context.createSingleButtonDialog(title: String, message: String, buttonText: String): AlertDialog =
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(buttonText, null)
        .show()
