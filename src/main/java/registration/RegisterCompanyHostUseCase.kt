/*
 * Registers a company host by passing each field of the params to the repository's registerCompany
 * call, and turns failures into use-case errors. A 403 HTTP failure whose error body parses as
 * RegisterCompanyHostApiError becomes a RegisterCompanyHostValidationError carrying its per-field
 * values. Any other status or exception type, a missing body, a null parse result, malformed JSON
 * or a failed read falls back to the base class's toErrorResult with the original exception.
 */
package registration

import app.di.AppConfig
import app.util.ResourceProvider
import com.squareup.moshi.JsonDataException
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.p2p.register.companyinfo.domain.error.RegisterCompanyHostApiError
import lt.selnenex.spark.features.p2p.register.companyinfo.domain.error.RegisterCompanyHostValidationError
import p2p.host.P2pHostRepository
import retrofit2.HttpException
import usecase2.SuspendUseCase
import usecase2.UseCaseResult

class RegisterCompanyHostUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val p2PHostRepository: P2pHostRepository
) : SuspendUseCase<RegisterCompanyHostUseCaseParams, Unit>(dispatcher, analytics, resourceProvider) {
    override suspend fun doExecute(params: RegisterCompanyHostUseCaseParams) = registerHost(params)

    override fun toErrorResult(e: Exception): UseCaseResult.Error {
        // Only status 403 is inspected, so a 500 or a non-HTTP exception goes straight to the base
        // conversion in the final else.
        return if (e is HttpException && e.code() == 403) {
            val adapter = AppConfig.instance.moshi.adapter(RegisterCompanyHostApiError::class.java)

            try {
                // Reading the body as a string consumes it. A missing response or body gives null
                // here, which leads to the base error.
                val errorBody = e.response()?.errorBody()?.string()
                if (errorBody != null) {
                    // When parsing succeeds, the return inside run leaves toErrorResult at once. A
                    // null parse result reaches the elvis below and uses the base error instead.
                    adapter.fromJson(errorBody)?.run {
                        return UseCaseResult.Error(
                            RegisterCompanyHostValidationError(
                                "",
                                address = address,
                                countryPhoneCodeId = countryPhoneCodeId,
                                name = name,
                                code = code,
                                email = email,
                                phoneNumber = phoneNumber,
                                bankAccountNumber = bankAccountNumber
                            )
                        )
                    }
                        ?: return super.toErrorResult(e)
                } else {
                    return super.toErrorResult(e)
                }
            } catch (ex: JsonDataException) {
                return super.toErrorResult(e)
            } catch (ex: IOException) {
                return super.toErrorResult(e)
            }
        } else {
            return super.toErrorResult(e)
        }
    }

    /**
     * Maps the params to the repository's named arguments: the phone code id goes to
     * countryPhoneCodeId and the private-person flag goes to isCompanyPerson.
     */
    protected suspend fun registerHost(params: RegisterCompanyHostUseCaseParams) =
        p2PHostRepository.registerCompany(
            name = params.name,
            isCompanyPerson = params.isPrivatePerson,
            companyPhone = params.phoneNumber,
            countryPhoneCodeId = params.phoneCodeId,
            companyAddress = params.companyAddress,
            companyCode = params.companyCode,
            companyVatCode = params.vatCode,
            companyEmail = params.email,
            companyBankAccount = params.bankAccount
        )
}
