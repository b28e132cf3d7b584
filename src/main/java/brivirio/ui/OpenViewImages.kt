/*
 * An action that opens a damage's photos, starting at photoIndex.
 */
package brivirio.ui

import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage

data class OpenViewImages(
    val carDamage: CarDamage,
    val photoIndex: Int,
) : BriviRioAction
