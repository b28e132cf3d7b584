/*
 * List of damages, each with nullable part, comment and image list.
 */
package lt.selnenex.spark.shared.data.api.model

data class IxlaToResponse(
    val damages: List<DamageResponse>?,
) {
    data class DamageResponse(
        val part: String?,
        val comment: String?,
        val images: List<String>?,
    )
}
