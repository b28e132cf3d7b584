/*
 * Agreement countries, each mapped by asCountryCode to a two-letter code; the exhaustive when
 * needs a branch for every new constant.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AgreementCountry {
    Lithuania,
    Bulgaria,
    Romania;

    fun asCountryCode(): String =
        when (this) {
            Lithuania -> "LT"
            Bulgaria -> "BG"
            Romania -> "RO"
        }
}
