package app.company

/**
 * Registers a company for invoices and answers its id.
 */
interface AddCompanyRepository {
    suspend fun addCompany(
        companyName: String,
        registrationNumber: String,
        vatNumber: String,
        countryCode: String,
        additionalInfo: String
    ): String
}
