package app.company.domain

import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany

/**
 * Companies whose name contains the given text, in one country.
 */
interface CompanySearchRepository {
    suspend fun searchCompanies(name: String, city: String?, max: Int): List<AutoCompleteCompany>
}
