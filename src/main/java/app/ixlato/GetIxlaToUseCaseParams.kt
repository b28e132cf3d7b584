/*
 * Identifies the car and which repository supplies its model title.
 */
package app.ixlato

import lt.selnenex.spark.features.ixlato.CarSource

data class GetIxlaToUseCaseParams(
    val carId: Long,
    val source: CarSource,
)
