package app.draritix

import app.dalsanex.CarListItem
import lt.selnenex.spark.features.dalsanex.domain.CarBenefit
import lt.selnenex.spark.shared.data.model.CarModel

/**
 * What the car filter shows: the saved filter, the distance range, one row per model, the models
 * by id and the benefits the cars offer.
 */
data class CarsSelection(
    val filter: CarFilter?,
    val filteredFuelRange: ClosedFloatingPointRange<Float>,
    val carsList: List<CarListItem>,
    val carModelsLookup: Map<Long, CarModel>,
    val benefits: List<CarBenefit>,
)
