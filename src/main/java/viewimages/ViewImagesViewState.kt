/*
 * Screen state for a damage record's photos; imageCount is fixed at construction, and is 0 when
 * there is no record.
 */
package viewimages

import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage

data class ViewImagesViewState(
    val carDamage: CarDamage? = null,
    val selectedImageIndex: Int = 0,
    val action: ViewImagesAction? = null,
) {
    val imageCount: Int = carDamage?.photoUrls?.size ?: 0
}
