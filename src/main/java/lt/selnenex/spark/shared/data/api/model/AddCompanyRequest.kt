/*
 * Request body with company details, where only the VAT code may be null.
 */
package lt.selnenex.spark.shared.data.api.model

data class AddCompanyRequest(
    val countryCode: String,
    val name: String,
    val code: String,
    val address: String,
    val vatCode: String?,
)
