/*
 * Holds one car photo slot's image, loading flag, label and upload id.
 */
package app.pribenex

import android.net.Uri
import lt.selnenex.spark.features.p2p.presentation.CarPhotoType

data class CarPhotoItem(
    val uri: Uri?,
    val isLoading: Boolean,
    val label: String,
    val type: CarPhotoType,
    val uploadId: String?
) {
    /**
     * Fixed at construction from the type's position in CarPhotoType.
     */
    val typeOrdinal = type.ordinal
}
