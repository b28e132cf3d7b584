/*
 * Response carrying the integer id returned after adding a company.
 */
package lt.selnenex.spark.shared.data.api.model

data class AddCompanyResponse(
    val id: Int,
)
