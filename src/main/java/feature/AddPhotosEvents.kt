package feature

import app.feature.PhotosAction

/** Opens the picture picker for the photo slot of this type. */
data class RequestDeletePhoto(val requestType: String) : PhotosAction

data class ErrorDialog(val message: String)
