package app.registration3

import api.ApiService
import app.registration.RegistrationRepository
import app.registration2.RegistrationMapper
import data.mapper.AgreementMapper
import lt.selnenex.spark.shared.data.api.model.RegisterRequest

/**
 * Converts API responses to domain results; every call is a suspend network request, and API
 * failures propagate to the caller.
 */
internal class RegistrationRepositoryImpl(
    private val appService: ApiService,
    private val registerResultMapper: RegistrationMapper,
    private val agreementsMapper : AgreementMapper
) : RegistrationRepository {

    override suspend fun getAgreements(countryCode: String): Agreements = appService.getAgreements(countryCode).let { agreementsMapper.mapAgreements(it) }

    override suspend fun register(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        phoneNumber: String,
        dateOfBirth: Long,
        address: String,
        marketingConsent: Boolean,
        referralCode: String?,
        language: String
    ): ValidationResult= RegisterRequest(
            email,
            password,
            firstName,
            lastName,
            phoneNumber,
            address,
            marketingConsent,
            referralCode,
            dateOfBirth,
            language
        ).let { appService.register(it) }
        .let { registerResultMapper.toValidationResult(it) }
}
