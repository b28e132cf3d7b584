package app.dalsanex

/**
 * One car model row of the filter: its highest standard minute price, the rate label, picture,
 * model title, whether it is picked, and the model id.
 */
data class CarListItem(
    val standardPrice: Double,
    val rate: String,
    val img: String?,
    val model: String,
    val isSelected: Boolean,
    val id: Long,
)
