/*
 * Maps each colour role to a resource through ContextCompat.getColor. Several roles share
 * R.color.grey, so changing that resource changes the secondary, disabled and inactive colours
 * together.
 */
package util

import android.content.Context
import androidx.core.content.ContextCompat
import lt.selnenex.spark.R

/*
 * The app's named text and tint colours, read from the colour resources.
 */

fun Context.getPrimaryTextColor(): Int = ContextCompat.getColor(this, R.color.text_dark)

fun Context.getSecondaryTextColor(): Int = ContextCompat.getColor(this, R.color.grey)

fun Context.getDisabledTextColor(): Int = ContextCompat.getColor(this, R.color.grey)

fun Context.getErrorColor(): Int = ContextCompat.getColor(this, R.color.red_700)

/**
 * Each of these three aliases follows another role, so changing the primary, secondary or error
 * colour also changes them.
 */
fun Context.getDefaultTextColor(): Int = getPrimaryTextColor()

fun Context.getLabelTextColor(): Int = getSecondaryTextColor()

fun Context.getErrorTextColor(): Int = getErrorColor()

fun Context.getActiveTintColor(): Int = ContextCompat.getColor(this, R.color.colorPrimary)

fun Context.getInactiveTintColor(): Int = ContextCompat.getColor(this, R.color.grey)

fun Context.getRadarOverlayColor(): Int = ContextCompat.getColor(this, R.color.semi_transparent)
