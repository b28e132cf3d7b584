/*
 * Card networks; in Card, Visa gets its own icon and the rest share one.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CardTypeEnum {
    Visa,
    MasterCard,
    Maestro,
    Discover
}
