package app.obvelia.model

/**
 * totalTripsCount can exceed trips.size when only one page is loaded.
 */
data class ObveLiaInfo(
    val totalTripsCount: Int,
    val trips: List<*>
)
