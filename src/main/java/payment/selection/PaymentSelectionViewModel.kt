/*
 * Holds the state of a payment-card picker in one MutableStateFlow, exposed read-only as uiState.
 * On creation it fetches the P2P FAQ link once and collects the payment-method stream for the life
 * of viewModelScope, turning each successful emission into CardItem rows. Selecting a card marks
 * it locally, sets the loading flag, calls the select use case, and then either opens an error
 * dialog or sets a close action. The remaining public methods only set or clear the action and
 * dialog fields. Every write goes through update, so each coroutine applies its change to the
 * latest state.
 */
package payment.selection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecases.GetPaymentMethodsUseCase
import app.usecases.GetPaymentMethodsUseCaseResult as PaymentMethodsResult
import app.usecases.SelectCardUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import p2p.host.GetP2pFaqUrlUseCase
import usecase2.UseCaseResult

class PaymentSelectionViewModel(
    private val getPaymentMethodsStreamUseCase: GetPaymentMethodsUseCase,
    private val selectCardUseCase: SelectCardUseCase,
    private val getP2PFaqUrlUseCase: GetP2pFaqUrlUseCase,
) : ViewModel() {
    private val mutableState = MutableStateFlow(PaymentSelectionViewState())
    val uiState = mutableState.asStateFlow()
    /**
     * Tracks the running selection so that stream emissions can keep isLoading true while it is
     * active.
     */
    private var selectJob: Job? = null

    init {
        loadPaymentMethods()

        viewModelScope.launch {
            // The collector drops non-success emissions, so the list keeps its last successful
            // value.
            getPaymentMethodsStreamUseCase.execute(Unit).collect(PaymentMethodsCollector())
        }
    }

    // Loads the P2P FAQ link; failures leave the state unchanged.
    private fun loadPaymentMethods() {
        viewModelScope.launch {
            val result = getP2PFaqUrlUseCase.execute()
            if (result is UseCaseResult.Success) {
                mutableState.update {
                    it.copy(
                        p2pFaqUrl = result.data.url,
                        p2pFaqTitle = result.data.title,
                    )
                }
            }
        }
    }

    private inner class PaymentMethodsCollector : FlowCollector<UseCaseResult<PaymentMethodsResult>> {
        override suspend fun emit(value: UseCaseResult<PaymentMethodsResult>) {
            updateCards(value)
        }

        private suspend fun updateCards(result: UseCaseResult<PaymentMethodsResult>) {
            if (result is UseCaseResult.Success) {
                // isLoading comes from selectJob instead of being reset, so an emission during a
                // selection keeps the flag set. isEnabled defaults to true when allowTorroNo is
                // null. isSelected is recomputed from currentSelectedCardId, which overrides any
                // local optimistic mark.
                mutableState.update {
                    it.copy(
                        isLoading = selectJob?.isActive == true,
                        selectedPaymentMethodId = result.data.currentSelectedCardId,
                        paymentMethods = result.data.cards.map { card ->
                            CardItem(
                                title = card.text,
                                iconRes = card.image,
                                isEnabled = card.allowTorroNo ?: true,
                                isSelected = card.id == result.data.currentSelectedCardId,
                                id = card.id
                            )
                        }
                    )
                }
            }
        }
    }

    fun dismissDialog() {
        mutableState.update { it.copy(dialog = null) }
    }

    fun setNavigationAction() {
        mutableState.update {
            it.copy(
                action = AddCardAction
            )
        }
    }

    fun selectPaymentMethod(id: String) {
        // Ignore new selections while one is still being processed
        if (uiState.value.isLoading) {
            return
        }

        selectJob = viewModelScope.launch {
            val modifiedPaymentMethodsWithSelected =
                uiState.value.paymentMethods.map {
                    it.copy(isSelected = it.id == id)
                }

            mutableState.update {
                it.copy(
                    isLoading = true,
                    paymentMethods = modifiedPaymentMethodsWithSelected,
                )
            }

            // Both branches clear isLoading, which re-enables selection. On error the optimistic
            // mark is not reverted and stays until the next stream emission.
            when (val result = selectCardUseCase.execute(id)) {
                is UseCaseResult.Error ->
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            dialog = ErrorDialog(result.error.errorMessage)
                        )
                    }
                is UseCaseResult.Success ->
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            action = CloseAction
                        )
                    }
            }
        }
    }

    fun setDismissAction() {
        mutableState.update {
            it.copy(
                action = DialogAction
            )
        }
    }

    fun showP2pFaqDialog() {
        // A blank URL is treated like null, so nothing happens. A missing title falls back to an
        // empty string.
        val currentUrl = uiState.value.p2pFaqUrl?.ifBlank { null }
        if (currentUrl != null) {
            mutableState.update {
                it.copy(
                    action = CardSelectedAction(
                        url = currentUrl,
                        title = uiState.value.p2pFaqTitle ?: "",
                    )
                )
            }
        }
    }

    /**
     * Clears the pending action. Only one action is held, so each setter overwrites whatever was
     * there.
     */
    fun reset() {
        mutableState.update { it.copy(action = null) }
    }
}
