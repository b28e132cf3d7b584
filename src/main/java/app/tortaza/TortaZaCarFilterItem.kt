/*
 * Row data for one car in a selectable filter list.
 */
package app.tortaza

data class TortaZaCarFilterItem(
    val torroNoId: Int,
    val plateNumber: String,
    val modelName: String,
    val isSelected: Boolean,
)
