package company

import api.ApiService
import app.company.AddCompanyRepository
import lt.selnenex.spark.shared.data.api.model.AddCompanyRequest

class AddCompanyUseCase(private val appService: ApiService) : AddCompanyRepository {
    override suspend fun addCompany(
        companyName: String,
        registrationNumber: String,
        vatNumber: String,
        countryCode: String,
        additionalInfo: String
    ): String {
        // An empty VAT number is sent as null rather than an empty string. The new company's
        // id is returned as a string.
        return appService.addCompany(
            AddCompanyRequest(
                countryCode,
                companyName,
                registrationNumber,
                additionalInfo,
                vatNumber.takeIf { it.isNotEmpty() }
            )
        ).id.toString()
    }

}
