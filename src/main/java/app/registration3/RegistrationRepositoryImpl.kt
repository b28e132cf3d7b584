/*
 * Handles registration by calling the API service: it loads the agreements for a country and
 * submits sign-up data. The raw responses are turned into domain types through the injected
 * mappers.
 */
package app.registration3

import api.ApiService
import app.registration.RegistrationRepository
import app.registration2.RegistrationMapper
import app.validation.RegistrationValidationResult
import data.mapper.AgreementMapper
import lt.selnenex.spark.shared.data.model.Agreement
import lt.selnenex.spark.shared.data.api.model.RegisterRequest

internal class RegistrationRepositoryImpl(
    private val appService: ApiService,
    private val registerResultMapper: RegistrationMapper,
    private val agreementsMapper : AgreementMapper
) : RegistrationRepository {

    /**
     * The whole API response for the country code goes to the agreement mapper, which builds the
     * list.
     */
    override suspend fun getAgreements(countryCode: String): List<Agreement> = appService.getAgreements(countryCode).let { agreementsMapper.mapAgreements(it) }

    /**
     * Packs the arguments into a RegisterRequest, sends it, and maps the response to a
     * RegistrationValidationResult. marketingConsent becomes agreeMarketing, and a null
     * referralCode is passed on as null.
     */
    override suspend fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        phoneNumber: String,
        phoneCodeId: Long,
        personalCode: String,
        marketingConsent: Boolean,
        country: String,
        referralCode: String?
    ): RegistrationValidationResult= RegisterRequest(
            firstName = firstName,
            lastName = lastName,
            email = email,
            password = password,
            phoneNumber = phoneNumber,
            personalCode = personalCode,
            agreeMarketing = marketingConsent,
            country = country,
            phoneCodeId = phoneCodeId,
            referralCode = referralCode
        ).let { appService.register(it) }
        .let { registerResultMapper.toValidationResult(it) }
}
