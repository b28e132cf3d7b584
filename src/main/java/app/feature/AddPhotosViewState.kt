package app.feature

import feature.ErrorDialog

import app.pribenex.CarPhotoItem

/**
 * Required carId has no default, so every state must be built for a specific car; an empty photos
 * list makes allPhotosIdle true.
 */
data class AddPhotosViewState(
    val isLoading: Boolean = false,
    val action: PhotosAction? = null,
    val dialog: ErrorDialog? = null,
    val carId: Int,
    val photos: List<CarPhotoItem> = emptyList(),
) {
    // True when every photo already has an upload id.
    val allPhotosIdle: Boolean = photos.all { it.uploadId != null }
}
