/*
 * Registers the customer as a private person host by passing the parameters to the host
 * repository. A 403 reply with a readable JSON body becomes a field-level validation error. Every
 * other failure, including a 403 whose body is missing, null or unreadable, goes to the base
 * class's default error mapping.
 */
package p2p.hostregister

import kotlinx.coroutines.CoroutineDispatcher
import app.di.AppConfig
import app.util.ResourceProvider
import com.squareup.moshi.JsonDataException
import java.io.IOException
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.p2p.register.personalinfo.domain.error.RegisterPrivatePersonHostApiError
import lt.selnenex.spark.features.p2p.register.personalinfo.domain.error.RegisterPrivatePersonHostValidationError
import p2p.host.P2pHostRepository
import retrofit2.HttpException
import usecase2.SuspendUseCase
import usecase2.UseCaseResult

/**
    [RegisterPrivatePersonHostUseCase] is a use case final implementation that registers
    the customer as a private person host.
 */
class RegisterPrivatePersonHostUseCase(analytics: AnalyticsTracker,
                                       resourceProvider: ResourceProvider,
                                       private val dispatcher: CoroutineDispatcher,
                                       private val p2PHostRepository: P2pHostRepository)
                            :
    SuspendUseCase<RegisterPrivatePersonHostUseCaseParams, Unit>(
        dispatcher, analytics, resourceProvider) {

    /**
     * The parameters are forwarded unchanged, and any exception from the repository is left to the
     * base use case.
     */
    protected override suspend fun doExecute(params: RegisterPrivatePersonHostUseCaseParams) {
        p2PHostRepository.registerPrivatePersonHost(params.businessNumber, params.bankAccount,
            params.isVatPayer, params.vatNumber)
    }

    override fun toErrorResult(e: Exception): UseCaseResult.Error {
        if (e is HttpException && e.code() == 403) {
            val moshi = AppConfig.instance.moshi
            val adapter = moshi.adapter(RegisterPrivatePersonHostApiError::class.java)
            try {
                // string() reads the body text; a missing response or error body gives null and
                // skips parsing.
                val errorBody = e.response()?.errorBody()?.string()
                // A null body or a JSON null parse result falls through to the default error;
                // otherwise the API's code becomes businessNumber and its bankAccountNumber is
                // copied across.
                errorBody?.let { responseJson ->
                    adapter.fromJson(responseJson)?.let { apiError ->
                        return UseCaseResult.Error(
                            RegisterPrivatePersonHostValidationError(
                                "",
                                bankAccountNumber = apiError.bankAccountNumber,
                                businessNumber = apiError.code,
                            )
                        )
                    }
                }
            } catch (e: JsonDataException) {
                // Unreadable error body: fall back to the default error below.
            } catch (e: IOException) {
                // Unreadable error body: fall back to the default error below.
            }
        }
        // Reached for non-HTTP errors, other status codes, and 403 replies that could not be read
        // or parsed.
        return super.toErrorResult(e)
    }
}
