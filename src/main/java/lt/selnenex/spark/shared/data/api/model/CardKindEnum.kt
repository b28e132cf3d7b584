/*
 * Moshi maps the JSON names PersonalCardToken and CompanyCardToken to Personal and Work.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Kinds of card tokens
 */
@JsonClass(generateAdapter = false)
enum class CardKindEnum {
    @Json(name = "PersonalCardToken")
    Personal,

    @Json(name = "CompanyCardToken")
    Work
}
