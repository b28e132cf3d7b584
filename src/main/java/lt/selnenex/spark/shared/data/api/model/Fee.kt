/*
 * Describes a fee whose text and amount fields default to empty or zero, though marker coordinates
 * must always be supplied.
 */
package lt.selnenex.spark.shared.data.api.model

data class Fee(
    val name: String = "",
    val description: String = "",
    val amount: Double = 0.0,
    val currencySymbol: String = "",
    val marker: MarkerCoordinates,
) {

    /**
     * Latitude and longitude each default to 0.0 when left out.
     */
    data class MarkerCoordinates(
        val latitude: Double = 0.0,
        val longitude: Double = 0.0,
    )
}
