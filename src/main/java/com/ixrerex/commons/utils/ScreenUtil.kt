/*
 * Extension functions that convert between dp, sp and pixels using the given context's display
 * metrics.
 */
package com.ixrerex.commons.utils

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

fun Int.dpToPx(c: Context): Int {
  return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), c.resources.displayMetrics
  ).roundToInt()
}

fun Int.pxToDp(c: Context): Int {
  // 160 dpi is the dp baseline and the result truncates, e.g. 100 px at 480 dpi gives 33 dp.
  return (this / (c.resources.displayMetrics.densityDpi / 160f)).toInt()
}

fun Float.spToPx(c: Context): Float {
  return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, c.resources.displayMetrics)
}
