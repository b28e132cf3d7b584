/*
 * Builds the starting set of car photo slots, with labels read from string resources through the
 * injected ResourceProvider.
 */
package app.pribenex

import app.util.ResourceProvider
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.presentation.CarPhotoType

class CarPhotoItemsProvider(private val resourceProvider: ResourceProvider) {

    /**
     * Returns six slots in the order front, back, left side, right side, interior and licence
     * plate. Each slot starts with no uri, no upload id and no loading. Labels are looked up again
     * on every call, so each call builds a new list.
     */
    fun defaultItems() = listOf(
        CarPhotoItem(
            uri = null,
            isLoading = false,
            type = CarPhotoType.Front,
            label = resourceProvider.getString(R.string.car_photo_title_front),
            uploadId = null
        ),
        CarPhotoItem(
            uri = null,
            isLoading = false,
            type = CarPhotoType.Back,
            label = resourceProvider.getString(R.string.car_photo_title_back),
            uploadId = null
        ),
        CarPhotoItem(
            uri = null,
            isLoading = false,
            type = CarPhotoType.LeftSide,
            label = resourceProvider.getString(R.string.car_photo_title_left_side),
            uploadId = null
        ),
        CarPhotoItem(
            uri = null,
            isLoading = false,
            type = CarPhotoType.RightSide,
            label = resourceProvider.getString(R.string.car_photo_title_right_side),
            uploadId = null
        ),
        CarPhotoItem(
            uri = null,
            isLoading = false,
            type = CarPhotoType.Interior,
            label = resourceProvider.getString(R.string.car_photo_title_interior),
            uploadId = null
        ),
        CarPhotoItem(
            uri = null,
            isLoading = false,
            type = CarPhotoType.LicencePlate,
            label = resourceProvider.getString(R.string.car_photo_title_licence_plate),
            uploadId = null
        )
    )
}
