/*
 * Holds immutable state for a screen: an optional pending event and dialog, a close-confirmation
 * flag, photo URLs and string resource ids for photo notices.
 */
package ixvarix.ui

import lt.selnenex.spark.R

/**
 * carId has no default, so every instance must be given one.
 */
data class IxvaRixViewState(
    val action: IxvaRixEvent? = null,
    val dialog: MessageDialogState? = null,
    val showConfirmationDialogOnClose: Boolean = true,
    val sliderPhotos: List<String> = listOf(
        "https://photos.example/p2p/car-07.jpg",
        "https://photos.example/p2p/car-03.jpg",
        "https://photos.example/p2p/car-09.jpg",
        "https://photos.example/p2p/car-06.jpg",
        "https://photos.example/p2p/car-01.jpg",
        "https://photos.example/p2p/car-08.jpg"
    ),
    val requiredPhotosText: List<Int> = listOf(
        R.string.p2p_notice_spaceyouhave,
        R.string.p2p_notice_dry_surface,
        R.string.p2p_notice_allangles,
        R.string.p2p_notice_completewalkaround,
        R.string.p2p_notice_nearby
    ),
    val carId: Int,
)
