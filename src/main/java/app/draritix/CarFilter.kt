package app.draritix

import lt.selnenex.spark.features.dalsanex.domain.CarBenefit
import lt.selnenex.spark.shared.data.model.CarModel

/**
 * The car filter chosen on the filter screen: the models to show (none means all), the largest
 * distance from the user in km (0 means any) and the wanted benefits.
 */
data class CarFilter(
    val distanceKm: Int,
    val models: List<CarModel>,
    val benefits: List<CarBenefit>,
) {
    fun selectedModels(): List<CarModel> = models
}
