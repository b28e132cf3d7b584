package extensions

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import lt.selnenex.spark.R

/**
 * The colours the service-staff map draws its markers and areas in.
 */
fun Context.primaryColor(): Int = ContextCompat.getColor(this, R.color.colorPrimary)

fun Context.primaryTransparentColor(): Int = ColorUtils.setAlphaComponent(primaryColor(), 0x4D)

fun Context.accentColor(): Int = ContextCompat.getColor(this, R.color.colorAccent)

fun Context.backgroundColor(): Int = ContextCompat.getColor(this, R.color.white)

fun Context.markerShadowColor(): Int = ColorUtils.setAlphaComponent(Color.BLACK, 0x40)

fun Context.paidParkingColor(): Int = ContextCompat.getColor(this, R.color.colorAccent)

fun Context.paidParkingTransparentColor(): Int = ColorUtils.setAlphaComponent(paidParkingColor(), 0x4D)

/** A dialog drawn by its own layout: no window background of its own. */
fun Dialog.applyDialogStyle() {
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}
