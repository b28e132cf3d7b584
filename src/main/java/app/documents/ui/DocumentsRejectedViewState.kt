/*
 * Holds the screen state; only action is read by the composables here, to trigger navigation.
 */
package app.documents.ui

data class DocumentsRejectedViewState(
    val carId: Int,
    val isLoading: Boolean = false,
    val action: DocumentsRejectedAction? = null,
    val dialog: DocumentsRejectedDialog? = null,
    val supportEmail: String = ""
)
