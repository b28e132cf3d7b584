package app.timing

/**
 * The clock ExpiringCache reads its times from.
 */
fun interface CardsRoute {
    fun now(): Long
}
