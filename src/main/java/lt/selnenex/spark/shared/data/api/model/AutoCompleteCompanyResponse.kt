/*
 * Company autocomplete entry; only code and name are required.
 */
package lt.selnenex.spark.shared.data.api.model

class AutoCompleteCompanyResponse(
    val code: String,
    val name: String,
    val vatCode: String?,
    val address: String?,
    val city: String?
)
