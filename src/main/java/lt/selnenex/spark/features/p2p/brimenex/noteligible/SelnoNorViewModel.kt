/*
 * Holds the state for a screen about a car that was not accepted, exposed as a single StateFlow.
 * On creation it loads the reject reasons, a contact email and a subject. User actions then update
 * that state, and navigation is signalled by a value in nextAction that stays set until
 * clearNavigation resets it. Review, close and email actions start a mark-as-reviewed call without
 * waiting for it, while deletion waits for its result before navigating.
 */
package lt.selnenex.spark.features.p2p.brimenex.noteligible

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.drarivio.GetDrariVioInfoUseCase
import selnonor.SelnoNorViewState
import selnonor.CarModelMapper
import selnonor.CarsLoadState
import selnonor.EnterCarVinViewState
import selnonor.NavigateToCarDetails
import selnonor.SendEmailState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import p2p.host.ProcessP2PHostIdUseCase
import p2p.host.SetHostStatusUseCase
import usecase2.UseCaseResult

class SelnoNorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val markCarAsReviewedUseCase: SetHostStatusUseCase,
    private val getCarRejectReasonsUseCase: GetDrariVioInfoUseCase,
    private val deleteTorroNoUseCase: ProcessP2PHostIdUseCase,
) : ViewModel() {
    /**
     * Both fields are read from the same navigation arguments, so a missing carId makes
     * construction throw.
     */
    private val gotMainOnClose = SelnoNorFragmentArgs.fromSavedStateHandle(savedStateHandle).gotMainOnClose

    private val _uiState = MutableStateFlow(SelnoNorViewState(carId = SelnoNorFragmentArgs.fromSavedStateHandle(savedStateHandle).carId))
    val uiState = _uiState.asStateFlow()

    /**
     * These are set only by a successful load in init, and onSendEmailClicked copies whatever they
     * hold at the moment it is called.
     */
    private var subject = ""
    private var email = ""

    init {
        viewModelScope.launch {
            launch {
                // isLoading stays true until the request returns, and while it is true
                // onDeleteCarClicked does nothing.
                _uiState.update { it.copy(isLoading = true) }
                getCarRejectReasonsUseCase.execute(_uiState.value.carId).let { result ->
                    when (result) {
                        is UseCaseResult.Success -> {
                            email = result.data.drariVioInfo.email
                            subject = result.data.drariVioInfo.subject
                            _uiState.update { it.copy(isLoading = false, rejectReasons = result.data.drariVioInfo.rejectReasons, isHost = result.data.isHost) }
                        }
                        is UseCaseResult.Error -> {
                            _uiState.update { it.copy(isLoading = false, error = EnterCarVinViewState(result.error.errorMessage)) }
                        }
                    }
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Navigation
    ///////////////////////////////////////////////////////////////////////////

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    fun clearNavigation() {
        _uiState.update { it.copy(nextAction = null) }
    }

    private fun setNextAction() {
        // If gotMainOnClose is true the next action is NavigateToCarDetails, and if it is false
        // the next action is CarsLoadState. With the default arguments the flag is true, so the
        // result is NavigateToCarDetails.
        val nextAction = when (gotMainOnClose) {
            true -> NavigateToCarDetails
            false -> CarsLoadState
        }
        _uiState.update { it.copy(nextAction = nextAction) }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////////////////
    private fun markCarAsReviewed() {
        // This call is launched and not awaited, so callers set nextAction before it finishes and
        // its result is never checked.
        viewModelScope.launch {
            markCarAsReviewedUseCase.execute(_uiState.value.carId)
        }
    }

    /**
     * Confirm and dismiss do the same work: they mark the car as reviewed and then set the same
     * next action.
     */
    fun onConfirmReviewed() {
        markCarAsReviewed()
        setNextAction()
    }

    fun onDismissReviewed() {
        markCarAsReviewed()
        setNextAction()
    }

    fun onSendEmailClicked() {
        markCarAsReviewed()
        _uiState.update { it.copy(nextAction = SendEmailState(email = email, subject = subject)) }
    }

    fun onDeleteCarClicked() {
        // Ignores a second delete while one is already running or while the initial load is still
        // pending.
        if (uiState.value.isLoading || uiState.value.isDeleting) return
        viewModelScope.launch {
            _uiState.update { it.copy(isDeleting = true) }
            deleteTorroNoUseCase.execute(uiState.value.carId).let { result ->
                when (result) {
                    is UseCaseResult.Success -> {
                        _uiState.update { it.copy(isDeleting = false) }
                        // Navigation happens only after a successful delete. On failure the error
                        // is shown and nextAction is left unchanged.
                        setNextAction()
                    }
                    is UseCaseResult.Error -> {
                        _uiState.update { it.copy(isDeleting = false, error = EnterCarVinViewState(result.error.errorMessage)) }
                    }
                }
            }
        }
    }

    fun onCloseClicked() {
        markCarAsReviewed()
        // Unlike setNextAction, closing passes the flag itself to CarModelMapper and uses that as
        // the next action.
        _uiState.update { it.copy(nextAction = CarModelMapper(gotMainOnClose)) }
    }
}
