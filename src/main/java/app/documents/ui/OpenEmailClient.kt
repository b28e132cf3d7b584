/*
 * Asks the screen to open an email app with this address and subject.
 */
package app.documents.ui

data class OpenEmailClient(val email: String, val subject: String) : DocumentsRejectedAction
