/*
 * A CameraTarget holding plate and date strings, so it can fill CarDetailsViewState.dialog.
 */
package app.cardetails

data class CustomCarAvailabilityDateSaved(val plateNumber: String, val date: String) : CameraTarget
