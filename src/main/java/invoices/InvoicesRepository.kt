package invoices

import app.company.AddCompanyRepository

/**
 * The invoice side of the user's companies: a new company's details go to the company register,
 * the address as its additional info.
 */
class InvoicesRepository(private val addCompanyRepository: AddCompanyRepository) {

    suspend fun createCompany(countryCode: String, name: String, code: String, address: String, vatCode: String): String =
        addCompanyRepository.addCompany(
            companyName = name,
            registrationNumber = code,
            vatNumber = vatCode,
            countryCode = countryCode,
            additionalInfo = address,
        )
}
