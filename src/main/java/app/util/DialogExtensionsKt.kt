/*
 * Provides the show hook that gives dialogs the app's dialog background and optionally runs a
 * caller action afterwards.
 */
package app.util

import android.app.Dialog
import android.content.Context

import androidx.core.content.ContextCompat

import lt.selnenex.spark.R

/**
 * Replaces any existing show listener. The background is applied before the optional callback.
 */
fun Dialog.setOnShowCallback(postDialogInFlightCallback: (() -> Unit)? = null) {
    setOnShowListener {
        initializeDialogBackground(context)
        postDialogInFlightCallback?.invoke()
    }
}

private fun Dialog.initializeDialogBackground(context: Context) {
    val drawable = ContextCompat.getDrawable(context, R.drawable.bg_dialog)
    this.window?.setBackgroundDrawable(drawable)
}
