/*
 * Loads host invoices page by page through the use case and exposes them to the screen as one
 * immutable GalriVexViewState flow. A load starts once on creation and again on each refresh call.
 * Each completed page is appended to the list and the page counter moves forward until the
 * reported total is covered. Dialogs and one-shot actions such as going back or opening an invoice
 * stay in state until the screen calls dismissDialog or clearAction.
 */
package host.invoice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galrivex.GetGalriVexUseCase
import app.galrivex.GalriVexResult
import app.invoices2.HostInvoice
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import usecase2.UseCaseResult

class GalriVexViewModel(
  private val getGalriVexUseCase: GetGalriVexUseCase,
) : ViewModel() {
  private val uiState: MutableStateFlow<GalriVexViewState> = MutableStateFlow(
    value = GalriVexViewState(),
  )

  internal val stateFlow: StateFlow<GalriVexViewState> = uiState.asStateFlow()

  init {
    loadInvoices()
  }

  private fun loadInvoices() {
    val nextPage = stateFlow.value.nextPage
    // A call is skipped while a load is running or once nextPage is null, so a refresh during a
    // load or after the last page does nothing.
    if (!stateFlow.value.inProgress && nextPage != null) {
      uiState.update { state: GalriVexViewState ->
        state.copy(inProgress = true)
      }
      viewModelScope.launch {
        delay(200)
        when (
          val result: UseCaseResult<GalriVexResult> = getGalriVexUseCase.execute(
            nextPage,
          )
        ) {
          is UseCaseResult.Error -> {
            uiState.update { state: GalriVexViewState ->
              state.copy(
                inProgress = false,
                dialog = HostInvoiceDialog(
                  message = result.error.errorMessage,
                ),
              )
            }
          }
          is UseCaseResult.Success -> {
            // A page holds 20 invoices
            val hasMorePages: Boolean = result.data.totalGalriVex > nextPage * 20
            // With 45 invoices, page 1 checks 45 > 20 and moves to page 2, and page 2 checks 45 >
            // 40 and moves to page 3. Page 3 checks 45 > 60, which is false, so the page stays 3
            // and canLoadMore turns false.
            val currentPage: Int = if (hasMorePages) {
              nextPage + 1
            } else {
              nextPage
            }
            val invoices: List<HostInvoice> = stateFlow.value.hostInvoice.toMutableList() + result.data.galriVex
            uiState.update { state: GalriVexViewState ->
              state.copy(
                inProgress = false,
                hostInvoice = invoices,
                page = currentPage,
                canLoadMore = hasMorePages,
              )
            }
          }
        }
      }
    }
  }

  internal fun dismissDialog() {
    uiState.update { state: GalriVexViewState ->
      state.copy(dialog = null)
    }
  }

  internal fun navigateBack() {
    uiState.update { state: GalriVexViewState ->
      state.copy(action = HostInvoiceAction.Back)
    }
  }

  internal fun openInvoice(invoiceId: String) {
    val invoice = stateFlow.value
      .hostInvoice
      .firstOrNull { it.id == invoiceId }
    if (invoice != null) {
      // invoiceDate is multiplied by 1000 to give milliseconds; an unknown id leaves the state
      // unchanged.
      val invoiceDateTimeStampInMillis = invoice.invoiceDate * 1000
      uiState.update { state: GalriVexViewState ->
        state.copy(
          action = OpenHostInvoice(
            url = invoice.url,
            date = invoiceDateTimeStampInMillis,
          ),
        )
      }
    }
  }

  internal fun refresh() {
    loadInvoices()
  }

  internal fun clearAction() {
    uiState.update { state: GalriVexViewState ->
      state.copy(action = null)
    }
  }
}
