package app.registration

import app.validation.RegistrationValidationResult
import lt.selnenex.spark.shared.data.model.Agreement

/**
 * Sign-up against the server: the agreements of a country and the registration itself.
 */
interface RegistrationRepository {

    suspend fun getAgreements(countryCode: String): List<Agreement>

    suspend fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        phoneNumber: String,
        phoneCodeId: Long,
        personalCode: String,
        agreeMarketing: Boolean,
        country: String,
        referralCode: String?,
    ): RegistrationValidationResult
}
