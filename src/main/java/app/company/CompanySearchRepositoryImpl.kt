/*
 * Gets company autocomplete suggestions from the API service and turns each result into a shared
 * AutoCompleteCompany entity through the injected mapper.
 */
package app.company

import api.ApiService
import app.company.domain.CompanySearchRepository
import app.company.mapper.CompanyAutoCompleteMapper
import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany

class CompanySearchRepositoryImpl(
    private val appService: ApiService,
    private val companyAutoCompleteMapper: CompanyAutoCompleteMapper
) : CompanySearchRepository {

    /**
     * A null city is sent as an empty string; max goes to the API unchanged, and results keep the
     * API's order.
     */
    override suspend fun searchCompanies(name: String, city: String?, max: Int): List<AutoCompleteCompany> = appService.autoCompleteCompany(name, city.orEmpty(), max).map { companyAutoCompleteMapper.mapCompany(it) }
}
