/*
 * Asks the screen to open the upload flow for carId.
 */
package app.documents.ui

data class NavigateToUploadAction(val carId: Int) : DocumentsRejectedAction
