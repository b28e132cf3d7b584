package util

/**
 * This many dp in pixels of the device's screen.
 */
fun Int.dpToPx(): Float = app.util.dpToPx(this)
