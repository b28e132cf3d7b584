/*
 * Holds one car model's display prices, picture, name, checked state and id.
 */
package app.dalsanex

data class DalsaNexModelItem(
    val minutePrice: Double,
    val formattedMinKmPrice: String,
    val pictureUrl: String?,
    val modelName: String,
    val isChecked: Boolean,
    val modelId: Long,
)
