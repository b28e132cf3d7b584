/*
 * Holds the plate number and car id for a car delete-confirmation dialog state.
 */
package app.torlaro

internal data class CarDeleteConfirmationDialog(
    val plateNumber: String,
    val carId: Int,
) : DeleteDialogState
