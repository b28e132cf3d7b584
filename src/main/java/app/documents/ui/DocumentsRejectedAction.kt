/*
 * Marks the one-off actions the rejected-documents screen consumes once each.
 */
package app.documents.ui

sealed interface DocumentsRejectedAction
