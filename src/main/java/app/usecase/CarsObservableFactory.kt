/*
 * Builds a Single that yields a UseCaseResult for the map's cars, either a fixed short-circuit
 * result or a repository load. The guard order in loadCars matters: a disabled setting wins over a
 * hidden map, and a hidden map wins over quiet hours. Only when every guard passes is observeCars
 * subscribed, on the IO scheduler. Load errors are logged to analytics and mapped to a result, so
 * the Single does not fail.
 */
package app.usecase

import io.reactivex.rxjava3.core.Single
import app.util.Optional
import app.util.ResourceProvider
import app.util.subscribeOnIo
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.function.general.CarsRepository
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import app.carsearch.QuietHoursPolicy
import settings2.AppSettingsRepository

class CarsObservableFactory(
    private val resourceProvider: ResourceProvider,
    private val analytics: AnalyticsTracker,
    private val carsRepository: CarsRepository,
    private val appSettingsRepository: AppSettingsRepository
) {

    fun loadCars(
        arcGisScreenMin: Long,
        cars: Int,
        mapId: Long?,
        mapVisible: Boolean,
        force: Boolean
    ): Single<UseCaseResult> =
        when {
            !appSettingsRepository.isCarsLoadingEnabled() ->
                Single.just(UseCaseResult.Empty)

            !mapVisible ->
                Single.just(UseCaseResult.Cancelled)

            // force skips only the quiet-hours check. With loading disabled or the map hidden,
            // force = true still returns Empty or Cancelled.
            !force && QuietHoursPolicy.INSTANCE.isQuietHours() ->
                Single.just(UseCaseResult.Idle)

            else ->
                carsRepository.observeCars(
                    arcGisScreenMin = arcGisScreenMin,
                    mapId = mapId,
                    cars
                )
                    .flatMap(::toCarsResult)
                    .onErrorReturn(::handleError)
                    .subscribeOnIo()
        }

    private fun toCarsResult(it: Optional<CarsData>): Single<UseCaseResult> =
        Single.just(
            UseCaseResult.Success(it)
        )

    /**
     * Used by onErrorReturn, so the Single emits the mapped result instead of an error. The
     * exception is logged before it is mapped.
     */
    private fun handleError(it: Throwable): UseCaseResult {
        analytics.logException(it)

        return it.toErrorState()
    }

    private fun Throwable.toErrorState(): UseCaseResult =
        when (this) {
            is ServerErrorException -> when (apiError.code) {
                // A ServerErrorException with API code 90075 maps to Loading rather than Failure.
                // Any other code gets the resource provider's message for that apiError.
                90075 -> UseCaseResult.Loading
                else -> UseCaseResult.Failure(resourceProvider.getErrorMessage(this.apiError))
            }

            else -> UseCaseResult.Failure(
                resourceProvider.getString(R.string.unknown_error_message)
            )
        }
}
