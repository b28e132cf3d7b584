/*
 * Damages for one car and its model title, null if unknown.
 */
package app.ixlato

import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage

data class GetIxlaToUseCaseResult(
    val damages: List<CarDamage>,
    val carModelTitle: String?,
)
