/*
 * Lists every event of the company invoice flow: two loading toggles and four actions as
 * singletons, plus three data classes carrying a company id, an error message or countries.
 */
package lt.selnenex.spark.features.companyinvoice.presentation

import lt.selnenex.spark.features.selectcountries.domain.entity.Country

/**
 * Sealed, so a when over these events can be exhaustive without an else branch.
 */
sealed interface CompanyInvoiceEvent {
    object ShowLoading : CompanyInvoiceEvent

    object HideLoading : CompanyInvoiceEvent

    object Retry : CompanyInvoiceEvent

    object Confirm : CompanyInvoiceEvent

    object Cancel : CompanyInvoiceEvent

    object Back : CompanyInvoiceEvent

    data class CloseWithResult(
        val companyId: String,
    ) : CompanyInvoiceEvent

    data class ShowErrorDialog(
        val message: String,
    ) : CompanyInvoiceEvent

    data class ShowAvailableCountries(
        val countries: List<Country>,
    ) : CompanyInvoiceEvent
}
