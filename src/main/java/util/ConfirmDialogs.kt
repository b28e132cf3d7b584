package util

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Shows a two-button dialog; onConfirm runs only from the confirm button. */
fun Context.createConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    cancelText: String,
): AlertDialog = AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(message)
    .setPositiveButton(confirmText) { _, _ -> onConfirm() }
    .setNegativeButton(cancelText, null)
    .show()

/** Shows a dialog with one button that only closes it. */
fun Context.createInfoDialog(title: String, message: String, okText: String): AlertDialog =
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(okText, null)
        .show()
