/*
 * Holds the details screen state in one StateFlow, seeded from the TortaZa in the navigation
 * arguments. The open calls check the relevant url, then either set a one-off action for the
 * screen or show a missing-url dialog. clearAction and clearError reset those fields so the same
 * action or dialog is not handled again.
 */
package lt.selnenex.spark.features.p2p.hosting.trips.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.obvelia.ui.DocumentMissingAction
import app.obvelia.ui.TortaZaDetailsViewState
import app.obvelia.ui.MissingUrlDialog
import app.obvelia.ui.OpenDocument
import app.obvelia.ui.OpenWebView
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class TortaZaDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val state = MutableStateFlow(
        TortaZaDetailsViewState(tortaZa = TortaZaDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).tortaZa)
    )

    val uiState = state.asStateFlow()

    fun clearError() {
        state.update { it.copy(dialog = null) }
    }

    fun onDocumentMissing() {
        state.update { it.copy(action = DocumentMissingAction) }
    }

    fun openWebView() {
        // An empty agreement url is treated as missing: it becomes null and leads to the dialog.
        val url = state.value.tortaZa.agreementUrl.takeIf(String::isNotEmpty)
        if (url != null) {
            state.update { it.copy(action = OpenWebView(url, uiState.value.summary)) }
        } else {
            state.update { it.copy(dialog = MissingUrlDialog) }
        }
    }

    fun openDocument() {
        // invoiceUrl can be null, and a null or empty value both lead to the dialog.
        val url = state.value.tortaZa.invoiceUrl?.takeIf(String::isNotEmpty)
        if (url != null) {
            state.update { it.copy(action = OpenDocument(url, uiState.value.summary)) }
        } else {
            state.update { it.copy(dialog = MissingUrlDialog) }
        }
    }

    fun clearAction() {
        state.update { it.copy(action = null) }
    }
}
