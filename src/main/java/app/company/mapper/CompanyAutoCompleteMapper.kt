/*
 * Copies one autocomplete response into an AutoCompleteCompany. Code and name pass through as
 * given, while VAT code, address and city go through orEmpty.
 */
package app.company.mapper

import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany
import lt.selnenex.spark.shared.data.api.model.AutoCompleteCompanyResponse

/**
 * Absent optional fields become empty strings.
 */
class CompanyAutoCompleteMapper {
    fun mapCompany(response: AutoCompleteCompanyResponse) = AutoCompleteCompany(
        code = response.code,
        name = response.name,
        vatCode = response.vatCode.orEmpty(),
        address = response.address.orEmpty(),
        city = response.city.orEmpty(),
    )
}
