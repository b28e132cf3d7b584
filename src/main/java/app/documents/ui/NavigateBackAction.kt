/*
 * Asks the screen to clear the action and call navigateBack.
 */
package app.documents.ui

data object NavigateBackAction : DocumentsRejectedAction
