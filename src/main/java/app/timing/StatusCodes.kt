package app.timing

/**
 * True for an HTTP status in the 2xx range.
 */
fun Int.isSuccessCode(): Boolean = this in 200..299
