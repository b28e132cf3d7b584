/*
 * Chooses whether Card builds its icon and label as bank or card.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CardOriginEnum {
    Bank,
    Card
}
