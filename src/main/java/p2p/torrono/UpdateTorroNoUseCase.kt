/*
 * Sends a car's model, odometer and plate number to the host repository, and turns a 403 reply
 * into a per-field validation error. toErrorResult overrides the base mapping and parses the 403
 * error body as JSON into UpdateTorroNoApiError. It then wraps plateNumber, odometer and modelId
 * in UpdateTorroNoValidationError. Other exceptions, a missing body, a null parse result or a
 * parse failure all go to the base class mapping.
 */
package p2p.torrono

import app.di.AppConfig
import com.squareup.moshi.JsonDataException
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.p2p.cardetails.detailsform.domain.error.UpdateTorroNoApiError
import lt.selnenex.spark.features.p2p.cardetails.detailsform.domain.error.UpdateTorroNoValidationError
import p2p.host.P2pHostRepository
import retrofit2.HttpException
import usecase2.SuspendUseCase
import usecase2.UseCaseResult
import app.util.ResourceProvider

class UpdateTorroNoUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val p2PHostRepository: P2pHostRepository,
) : SuspendUseCase<UpdateTorroNoUseCaseParams, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: UpdateTorroNoUseCaseParams) {
        p2PHostRepository.updateTorroNo(
            carId = params.carId,
            modelId = params.modelId,
            odometer = params.odometerInfo,
            plateNumber = params.plateNumber,
        )
    }

    override fun toErrorResult(e: Exception): UseCaseResult.Error {
        // Only status 403 gets its body parsed, and other HTTP codes and non-HTTP exceptions skip
        // straight to the base mapping.
        if (e is HttpException && e.code() == 403) {
            val moshi = AppConfig.instance.moshi
            val adapter = moshi.adapter(UpdateTorroNoApiError::class.java)
            try {
                // Reading the body with string() can throw IOException, which the second catch
                // absorbs.
                val errorBody = e.response()?.errorBody()?.string()

                if (errorBody != null) {
                    val apiError = adapter.fromJson(errorBody)

                    if (apiError != null) {
                        val validationError = UpdateTorroNoValidationError(
                            "",
                            plateNumber = apiError.plateNumber,
                            odometer = apiError.odometer,
                            modelId = apiError.modelId,
                        )
                        return UseCaseResult.Error(validationError)
                    }
                }
            } catch (e: JsonDataException) {
                // Fall through to default error handling if parsing fails
            } catch (e: IOException) {
                // Fall through to default error handling if the body is not JSON or can't be read
            }
        }

        return super.toErrorResult(e)
    }
}
