/*
 * Builds the state for the car model selection screen by combining the observed car list with the
 * observed filter from the same repository. Cars are grouped by model into list items that carry
 * rate labels and selection flags. The items are sorted by ascending standard minute rate and
 * returned with a distance range, an id lookup of models and the benefits found on any car. Each
 * combined emission produces a new Success result.
 */
package app.draritix

import app.dalsanex.CarListItem
import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import app.util.formatWholeNumber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.dalsanex.domain.CarBenefit
import lt.selnenex.spark.function.general.CarsRepository
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.shared.data.model.CarRateData
import usecase2.FlowUseCase
import usecase2.UseCaseResult

class DrariTixUseCase(
    analytics: AnalyticsTracker,
    private val resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val carsRepository: CarsRepository
): FlowUseCase<Unit, CarsSelection>(dispatcher, analytics, resourceProvider) {

    /**
     * combine waits until both flows have emitted once, then rebuilds the whole selection whenever
     * either one emits; the filter may be null.
     */
    override fun createFlow(parameters: Unit): Flow<UseCaseResult<CarsSelection>> = combine(
        carsRepository.observeCars(),
        carsRepository.observeDalsaNex()
    ) { cars, filter ->
        // Upper bound of the range is the longest battery estimate, but never below 10
        val maxDistance = cars.maxByOrNull { car -> car.batteryEstimatedDistance }?.batteryEstimatedDistance?.takeIf { it >= 10 } ?: 10
        // Example: a longest estimate of 250 gives 10f..250f, while an estimate of 7 or an empty
        // car list gives 10f..10f.
        val filteredFuelRange = 10f..maxDistance.toFloat()
        // With no filter, no item is marked selected.
        val selectedModels = filter?.selectedModels() ?: emptyList()

        val carsByModel = cars.groupBy { it.model }
        // Each model group becomes one item, and its minute rate is the highest among the group's
        // cars, or 0.0 when none has one. The stable sort keeps groups with equal rates in
        // grouping order.
        val carsList = carsByModel
            .map { entry ->
                val standardMinuteRate =
                    entry.value.mapNotNull { car -> car.model.rate?.minute?.standard }.maxOrNull() ?: 0.0

                // Same rule for the per-kilometre rate, which falls back to 0.0 if distance rate
                // data is missing.
                val standardKmRate =
                    entry.value.mapNotNull { car -> car.model.rate?.distance?.standard }.maxOrNull() ?: 0.0

                // The model's own rate data supplies the currency and the free-kilometre setting;
                // a null rate gives an empty label.
                val rateLabel = formatRateLabel(entry.key.rate, standardMinuteRate, standardKmRate)

                CarListItem(
                    standardPrice = standardMinuteRate,
                    rate = rateLabel,
                    img = entry.key.photoUrl,
                    model = entry.key.title,
                    isSelected = selectedModels.any{ it.id == entry.key.id },
                    id = entry.key.id
                )
            }
            .sortedWith(StandardRateComparator())

        // If two model keys share an id, associateBy keeps the last one.
        val carModelLookup = carsByModel.keys.associateBy { it.id }
        val availableBenefits = cars.benefitsOf()

        return@combine UseCaseResult.Success(
            CarsSelection(
                filter = filter,
                filteredFuelRange = filteredFuelRange,
                carsList = carsList,
                carModelsLookup = carModelLookup,
                benefits = availableBenefits
            )
        )
    }

    /**
     * Produces "<minute rate> <currency>/<minute label>" and appends ", <km rate> <currency>/<km
     * label>" only when the model gives no free kilometres per minute.
     */
    private fun formatRateLabel(rateData: CarRateData?, standardMinuteRate: Double, standardKmRate: Double): String {
        if (rateData == null) return ""

        var rateLabel = formatWholeNumber(standardMinuteRate) + " " +
                rateData.currencySymbol + "/" + resourceProvider.getString(R.string.car_filter_minute_label)

        if (rateData.distance.freeKilometersPerMinute == 0) {
            val rateKm = formatWholeNumber(standardKmRate) + " " +
                    rateData.currencySymbol + "/" + resourceProvider.getString(R.string.car_filter_kilometers_label)

            rateLabel += ", $rateKm"
        }
        return rateLabel
    }

    /**
     * Collects the distinct benefits present on any car, in order of first appearance; an empty
     * car list yields an empty list.
     */
    private fun List<Car>.benefitsOf(): List<CarBenefit> {
        val set = linkedSetOf<CarBenefit>()
        for (car in this) {
            if (car.cleaned) {
                set.add(CarBenefit.Cleaned)
            }
            if (car.hasEgoBonus) {
                set.add(CarBenefit.eGO)
            }
            if (car.model.exclusive) {
                set.add(CarBenefit.Exclusive)
            }
            if (car.model.rate?.discounted == true) {
                set.add(CarBenefit.Discounted)
            }
            if (set.size == CarBenefit.entries.size) continue
        }
        return set.toList()
    }
}
