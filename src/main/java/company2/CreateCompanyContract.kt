/*
 * Sealed type pairing the company-creation input fields with a result that carries the new company
 * id.
 */
package company2

sealed class CreateCompanyContract {
    data class Params(
        val countryCode: String,
        val name: String,
        val code: String,
        val address: String,
        val vatCode: String,
    ) : CreateCompanyContract()

    data class Result(val companyId: String) :
        CreateCompanyContract()
}
