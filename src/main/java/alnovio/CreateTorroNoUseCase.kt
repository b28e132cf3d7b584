/*
 * Submits a VIN string through the P2P host repository and returns an Int result via the
 * SuspendUseCase base, which gets the dispatcher, analytics and resource provider. Failures are
 * mapped so that only an HTTP 403 whose error body parses as CreateTorroNoApiError becomes a
 * CreateTorroNoValidationError carrying the parsed vin. Every other failure falls back to the base
 * class mapping.
 */
package alnovio

import kotlinx.coroutines.CoroutineDispatcher
import app.di.AppConfig
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.p2p.cardetails.vin.domain.error.CreateTorroNoApiError
import lt.selnenex.spark.features.p2p.cardetails.vin.domain.error.CreateTorroNoValidationError
import com.squareup.moshi.JsonDataException
import java.io.IOException
import p2p.host.P2pHostRepository
import retrofit2.HttpException
import usecase2.SuspendUseCase
import usecase2.UseCaseResult
import app.util.ResourceProvider

class CreateTorroNoUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2PHostRepository: P2pHostRepository
) : SuspendUseCase<String, Int>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(param: String) = submitVin(param)

    override fun toErrorResult(e: Exception): UseCaseResult.Error {
        return if (e is HttpException && e.code() == 403) {
            val jsonAdapter = AppConfig.instance.moshi.adapter(CreateTorroNoApiError::class.java)
            try {
                // If the response, the error body or the parsed object is null, the elvis operator
                // falls back to the base error.
                e.response()?.errorBody()?.string()?.let { json ->
                    jsonAdapter.fromJson(json)?.let {
                        UseCaseResult.Error(CreateTorroNoValidationError("", it.vin))
                    }
                } ?: super.toErrorResult(e)
            } catch (ex: JsonDataException) {
                super.toErrorResult(e)
            } catch (ex: IOException) {
                super.toErrorResult(e)
            }
        } else {
            super.toErrorResult(e)
        }
    }

    protected suspend fun submitVin(vin: String) = p2PHostRepository.createTorroNo(vin)
}
