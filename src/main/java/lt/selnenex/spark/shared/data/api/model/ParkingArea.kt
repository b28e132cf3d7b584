/*
 * Models a named area with bounds and recursively nested hole areas.
 */
package lt.selnenex.spark.shared.data.api.model

data class ParkingArea(
    val id: String,
    val name: String,
    val bounds: List<ParkingAreaBound>,
    val holes: List<ParkingArea>,
    val fee: Fee? = null,
) {
    /**
     * Paid exactly when fee is non-null, so the default null fee makes an area unpaid.
     */
    val paid get() = fee != null
}
