/*
 * Holds a TorroNo model's id and name, with optional photo URL and promo text.
 */
package app.torrono

data class TorroNoModel(
    val id: Int,
    val name: String,
    val photoUrl: String?,
    val promo: String?,
)
