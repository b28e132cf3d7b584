/*
 * Photo upload screen state for one car, with loading, dialog and one-time event.
 */
package app.photos

import app.pribenex.CarPhotoItem

data class UploadPhotosViewState(
    val action: OneTimeEvent? = null,
    val isLoading: Boolean = false,
    val dialog: DialogState? = null,
    val carId: Int,
    val photos: List<CarPhotoItem> = emptyList(),
) {
    /**
     * True only when every photo has an uploadId; an empty photo list also yields true.
     */
    val photosValid = photos.all { it.uploadId != null 
    }
}
