/*
 * Converts a server app-state response into the app's AppState model, rebuilding any reservation
 * and lease with full car, model, rate and long-term trip details from the lookup maps passed in.
 * Both public entry points do the same work, one as a deferred RxJava Single and one as a suspend
 * call on the injected dispatcher. Each reads the current state from the AppStateHolder, both to
 * carry over locally calculated timers and to flag when a lease or reservation is new. Any
 * exception while building, such as a missing map entry, is logged to analytics and replaced by
 * AppState.empty.
 */
package app.lease

import io.reactivex.rxjava3.core.Single
import app.util.subscribeOnIo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.AppStateResponse
import lt.selnenex.spark.shared.data.api.model.LeaseLongTermTripResponse
import lt.selnenex.spark.shared.data.api.model.ReservationLongTermTripResponse
import lt.selnenex.spark.shared.data.model.AppState
import lt.selnenex.spark.shared.data.model.CarModelData
import lt.selnenex.spark.shared.data.model.CarRateData
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.shared.data.model.MembershipLimits
import state.AppStateHolder

/**
 * App state mapper class.
 *
 * @property analytics Event logger class.
 * @property appStateHolder App state holder.
 * @property dispatcher A dispatcher that will be used to run coroutines.
 */
class AppStateMapper(
        private val analytics: AnalyticsTracker,
        private val appStateHolder: AppStateHolder,
        private val dispatcher: CoroutineDispatcher
) {
    /**
     * Used by mapAppState; mapAppStateAsync repeats the same steps inline, so a change here has to
     * be made there as well to keep both paths giving the same result.
     */
    private fun buildAppState(
            response: AppStateResponse,
            obteTiaDataMap: MutableMap<Long, CarRateData>,
            carModelsDataMap: MutableMap<Long, CarModelData>,
            longTermTripsDataMap: MutableMap<Long, MutableList<LongTermTripData>>
    ): AppState {
        return try {
            // Read before anything is built, so the last constructor argument below compares
            // against the state held before this response is applied.
            val currentAppState = appStateHolder.appState
            // A null reservation or lease section in the response stays null in the result.
            val reservation = response.reservation?.let { buildReservation(it, obteTiaDataMap, carModelsDataMap, longTermTripsDataMap) }
            // This built lease is used only for the new-session flag in the last constructor
            // argument.
            val lease = response.lease?.let { buildLease(it, obteTiaDataMap, carModelsDataMap, longTermTripsDataMap) }

            // The last argument is true when a lease or reservation appears that the current state
            // lacks: a current lease of null with a lease in the response gives true, while a
            // lease present in both gives false unless a reservation has newly arrived.
            AppState(
                    response.carsHash,
                    response.modelsHash,
                    response.ratesHash,
                    response.parkingHash,
                    response.stationsHash,
                    response.longTermTripHash,
                    reservation,
                    response.lease?.let { buildLease(it, obteTiaDataMap, carModelsDataMap, longTermTripsDataMap) },
                    (currentAppState.lease == null && lease != null) || (currentAppState.reservation == null && reservation != null)
            )
        } catch (ex: Exception) {
            // Catches the NullPointerException from the !! lookups in buildLease, buildReservation
            // and createCarModel, so an unknown model or rate id yields an empty state instead of
            // a thrown error.
            analytics.logException(ex)
            AppState.empty
        }
    }

    /**
     * Missing counters fall back to 0 and a missing limitsExceeded falls back to false, but a
     * missing a1LimitsExceeded falls back to true.
     */
    private fun buildMembershipLimits(response: AppStateResponse.MembershipLimitsResponse): MembershipLimits {
        return MembershipLimits(
                kmRemaining = response.freeKmRemaining ?: 0,
                kmTotal = response.freeKmTotal ?: 0,
                minutesRemaining = response.freeMinRemaining ?: 0,
                minutesTotal = response.freeMinTotal ?: 0,
                limitsExceeded = response.limitsExceeded ?: false,
                a1LimitsExceeded = response.a1LimitsExceeded ?: true
        )
    }

    private fun buildLease(
            response: AppStateResponse.LeaseResponse,
            obteTiaDataMap: MutableMap<Long, CarRateData>,
            carModelsDataMap: MutableMap<Long, CarModelData>,
            longTermTripsDataMap: MutableMap<Long, MutableList<LongTermTripData>>
    ): AppState.Lease {
        // Throws NullPointerException when the car's model id is not a key of carModelsDataMap;
        // the callers' catch turns that into AppState.empty.
        val carModel = carModelsDataMap[response.car.model.id]!!
        // timeElapsedCalculated is copied from the lease currently held, or 0 when there is none,
        // so a refresh does not reset the locally calculated value; the nullable car flags become
        // false when absent.
        return AppState.Lease(
                timeElapsed = response.timeElapsed,
                timeElapsedCalculated = appStateHolder.appState.lease?.timeElapsedCalculated ?: 0,
                subtotal = response.subtotal,
                car = Car(
                        id = response.car.id,
                        plateNumber = response.car.plateNumber,
                        location = response.car.location,
                        model = carModel.createCarModel(
                                obteTiaDataMap,
                                longTermTripsDataMap,
                                response.car.model.photoUrl,
                                response.car.rateId
                        ),
                        batteryPercentage = response.car.batteryPercentage,
                        batteryEstimatedDistance = response.car.batteryEstimatedDistance,
                        servicePlusEGoPoints = response.car.servicePlusEGoPoints,
                        isCharging = response.car.isCharging ?: false,
                        isTorroNo = response.car.isTorroNo ?: false,
                        cleaned = response.car.cleaned ?: false
                ),
                previousDriverRating = response.previousDriverRating,
                longTermTrip = response.longTermTrip?.let { buildLeaseLongTermTrip(it) },
                maasLimits = response.maasLimits?.let { buildMembershipLimits(it) }
        )
    }

    private fun buildReservation(
            response: AppStateResponse.ReservationResponse,
            obteTiaDataMap: MutableMap<Long, CarRateData>,
            carModelsDataMap: MutableMap<Long, CarModelData>,
            longTermTripsDataMap: MutableMap<Long, MutableList<LongTermTripData>>
    ): AppState.Reservation {
        // Same lookup rule as in buildLease: an unknown model id throws and the whole mapping
        // falls back to AppState.empty.
        val carModel = carModelsDataMap[response.car.model.id]!!
        // timeRemainingCalculated is copied from the reservation currently held, or 0 if none; a
        // missing fee becomes 0.0.
        return AppState.Reservation(
                timeRemaining = response.timeRemaining,
                timeRemainingCalculated = appStateHolder.appState.reservation?.timeRemainingCalculated ?: 0,
                subtotal = response.subtotal,
                car = Car(
                        id = response.car.id,
                        plateNumber = response.car.plateNumber,
                        location = response.car.location,
                        model = carModel.createCarModel(
                                obteTiaDataMap,
                                longTermTripsDataMap,
                                response.car.model.photoUrl,
                                response.car.rateId
                        ),
                        batteryPercentage = response.car.batteryPercentage,
                        batteryEstimatedDistance = response.car.batteryEstimatedDistance,
                        servicePlusEGoPoints = response.car.servicePlusEGoPoints,
                        isCharging = response.car.isCharging ?: false,
                        isTorroNo = response.car.isTorroNo ?: false,
                        cleaned = response.car.cleaned ?: false
                ),
                agreementUrl = response.agreementUrl ?: "",
                longTermTrip = response.longTermTrip?.let { buildReservationLongTermTrip(it) },
                maasLimits = response.maasLimits?.let { buildMembershipLimits(it) },
                fee = response.fee ?: 0.0
        )
    }

    /**
     * Builds [AppState.LeaseLongTermTrip] from [LeaseLongTermTripResponse].
     */
    private fun buildLeaseLongTermTrip(
            response: LeaseLongTermTripResponse
    ) = AppState.LeaseLongTermTrip(
            name = response.name ?: "",
            freeKm = response.freeKm ?: 0,
            timeRemaining = response.timeRemaining ?: 0,
            timeRemainingCalculated = appStateHolder.appState.lease?.longTermTrip?.timeRemainingCalculated ?: 0,
            tripStarted = response.tripStarted ?: 0,
            expires = response.expires ?: 0
    )

    /**
     * Builds [AppState.ReservationLongTermTrip] from [ReservationLongTermTripResponse].
     */
    private fun buildReservationLongTermTrip(
            response: ReservationLongTermTripResponse
    ) = AppState.ReservationLongTermTrip(
            name = response.name ?: "",
            freeKm = response.freeKm ?: 0
    )

    /**
     * Maps [AppStateResponse] to [AppState] async.
     */
    fun mapAppState(
            appStateResponse: AppStateResponse,
            obteTiaDataMap: MutableMap<Long, CarRateData>,
            carModelsDataMap: MutableMap<Long, CarModelData>,
            longTermTripsDataMap: MutableMap<Long, MutableList<LongTermTripData>>
    ): Single<AppState> {
        // fromCallable defers buildAppState until subscription, and because buildAppState catches
        // its own exceptions, a mapping failure makes this Single emit AppState.empty rather than
        // an error.
        val observable = Single.fromCallable { buildAppState(appStateResponse, obteTiaDataMap, carModelsDataMap, longTermTripsDataMap) }

        return observable.subscribeOnIo()
    }

    /**
     * Maps [AppStateResponse] to [AppState] async.
     */
    suspend fun mapAppStateAsync(
            response: AppStateResponse,
            obteTiaDataMap: MutableMap<Long, CarRateData>,
            carModelsDataMap: MutableMap<Long, CarModelData>,
            longTermTripsDataMap: MutableMap<Long, MutableList<LongTermTripData>>
    ) = withContext(dispatcher) {
        // Runs the same steps as buildAppState, but inside withContext on the injected dispatcher,
        // returning the AppState straight to the calling coroutine.
        try {
            val currentAppState = appStateHolder.appState
            val reservation = response.reservation?.let { buildReservation(it, obteTiaDataMap, carModelsDataMap, longTermTripsDataMap) }
            val lease = response.lease?.let { buildLease(it, obteTiaDataMap, carModelsDataMap, longTermTripsDataMap) }

            AppState(
                    response.carsHash,
                    response.modelsHash,
                    response.ratesHash,
                    response.parkingHash,
                    response.stationsHash,
                    response.longTermTripHash,
                    reservation,
                    response.lease?.let { buildLease(it, obteTiaDataMap, carModelsDataMap, longTermTripsDataMap) },
                    (currentAppState.lease == null && lease != null) || (currentAppState.reservation == null && reservation != null)
            )
        } catch (ex: Exception) {
            // Same fallback as buildAppState: the exception is logged and an empty state is
            // returned.
            analytics.logException(ex)
            AppState.empty
        }
    }
}
