/*
 * Holds one titled value row for the details list, with an optional warning.
 */
package app.cardetails

data class CarDetailsItem(
    val title: String,
    val value: String,
    val warningText: String? = null
)
