/*
 * Backs a form for registering the current user as a private-person host, keeping every field, the
 * loading flag, a dialog and a one-shot navigation action in one MutableStateFlow exposed
 * read-only as uiState. On creation it loads the user profile to prefill name and phone, or shows
 * an error dialog. The edit handlers update single fields, and submit sends the current values to
 * the registration use case. On success it calls the host status use case with the car id and
 * emits FinishAction. Validation errors are attached to fields and other errors open a dialog. The
 * UI must call clearErrors and clearAction once it has handled a dialog or an action.
 */
package lt.selnenex.spark.features.p2p.register.personalinfo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import p2p.host.SetHostStatusUseCase
import p2p.hostregister.RegisterPrivatePersonHostUseCase
import p2p.hostregister.RegisterPrivatePersonHostUseCaseParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.p2p.register.personalinfo.domain.error.RegisterPrivatePersonHostValidationError
import app.personalinfo.DismissAction
import app.personalinfo.ErrorDialogState
import app.personalinfo.FinishAction
import app.personalinfo.PersonalInfoFormViewState
import app.usecases.ProfileFetchUseCase
import usecase2.UseCaseResult

class PersonalInfoFormViewModel(
    savedStateHandle: SavedStateHandle,
    private val registerPrivatePersonHostUseCase: RegisterPrivatePersonHostUseCase,
    private val markCarAsReviewedUseCase: SetHostStatusUseCase,
    private val getUserProfileUseCase: ProfileFetchUseCase
) : ViewModel() {
    /**
     * Only carId comes from the navigation arguments in the saved state handle; every other field
     * starts at the view state's defaults.
     */
    private val state = MutableStateFlow(
        PersonalInfoFormViewState(
            carId = PersonalInfoFormFragmentArgs.fromSavedStateHandle(savedStateHandle).carId,
        )
    )

    val uiState: StateFlow<PersonalInfoFormViewState> = state.asStateFlow()

    /**
     * Runs once per ViewModel instance, so the profile is not refetched when the screen is
     * recreated. The name joins first and last name with a space, for example "Ana" and "Kim"
     * become "Ana Kim".
     */
    init {
        viewModelScope.launch {
            when(val result = getUserProfileUseCase.execute()) {
                is UseCaseResult.Success -> {
                    state.update {
                        it.copy(
                            name = result.data.firstName + " " + result.data.lastName,
                            phoneNumber = result.data.phoneNumber,
                            phoneCode = result.data.phoneCode.code,
                            phoneCodeId = result.data.phoneCode.id
                        )
                    }
                }
                is UseCaseResult.Error -> {
                    state.update {
                        it.copy(
                            dialog = ErrorDialogState(
                                message = result.error.errorMessage
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Stops the loading state first, then marks only the fields whose error message is non-null,
     * keeping each field's typed value and setting its message.
     */
    private fun applyValidationErrors(error: RegisterPrivatePersonHostValidationError) {
        state.update {
            it.copy(
                isLoading = false
            )
        }

        error.businessNumber?.let { msg ->
            val businessNumber = state.value.businessNumber
            state.update {
                it.copy(
                    businessNumber = businessNumber.copy(isValid = false, errorMessage = msg)
                )
            }
        }

        error.bankAccountNumber?.let { msg ->
            val bankAccountNumber = state.value.bankAccountNumber
            state.update {
                it.copy(
                    bankAccountNumber = bankAccountNumber.copy(
                        isValid = false,
                        errorMessage = msg
                    )
                )
            }
        }
    }

    fun clearErrors() {
        state.update {
            it.copy(
                dialog = null
            )
        }
    }

    fun navigateBack() {
        state.update {
            it.copy(
                action = DismissAction
            )
        }
    }

    fun onBankAccountNumberChanged(value: String) {
        // Keeps digits only, so "12 34-5" becomes "12345". The early return compares the filtered
        // value, so typing a non-digit emits no new state.
        val digitsOnly = value.filter { it.isDigit() }
        if (state.value.bankAccountNumber.value == digitsOnly) return

        val bankAccountNumber = state.value.bankAccountNumber
        // Editing marks the field valid again so an earlier validation flag stops showing. The
        // stored value is capped at 120 characters.
        state.update {
            it.copy(
                bankAccountNumber = bankAccountNumber.copy(
                    isValid = true,
                    value = digitsOnly.take(120)
                )
            )
        }
    }

    fun onBusinessNumberChanged(value: String) {
        // Unlike the bank account, the business number is stored as typed, with no filtering, and
        // is capped at 120 characters.
        if (state.value.businessNumber.value == value) return
        val businessNumber = state.value.businessNumber
        state.update {
            it.copy(
                businessNumber = businessNumber.copy(
                    isValid = true,
                    value = value.take(120)
                )
            )
        }
    }

    fun submit() {
        // Ignores repeated taps while a registration request is already in flight.
        if (uiState.value.isLoading) {
            return
        }

        viewModelScope.launch {
            state.update {
                it.copy(isLoading = true)
            }

            // The parameters are read from the latest state when the coroutine runs, so edits made
            // before this point are included.
            val params = RegisterPrivatePersonHostUseCaseParams(
                businessNumber = uiState.value.businessNumber.value,
                bankAccount = uiState.value.bankAccountNumber.value,
                isVatPayer = uiState.value.isVatPayer,
                vatNumber = uiState.value.vatNumber.value
            )

            when (val result = registerPrivatePersonHostUseCase.execute(params)) {
                is UseCaseResult.Success -> {
                    // The result of the status call is not inspected; FinishAction is emitted once
                    // it returns.
                    markCarAsReviewedUseCase.execute(state.value.carId)
                    state.update {
                        it.copy(
                            isLoading = false,
                            action = FinishAction
                        )
                    }
                }
                is UseCaseResult.Error -> {
                    // Validation errors are shown next to their fields, and any other error
                    // becomes a dialog with its message.
                    when (val error = result.error) {
                        is RegisterPrivatePersonHostValidationError -> applyValidationErrors(error)
                        else -> {
                            state.update {
                                it.copy(
                                    dialog = ErrorDialogState(
                                        message = error.errorMessage
                                    ),
                                    isLoading = false
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    fun onVatNumberChanged(value: String) {
        // Follows the same pattern as the business number: stored as typed, capped at 120
        // characters, with the unchanged-value early return.
        if (state.value.vatNumber.value == value) return
        val vatNumber = state.value.vatNumber
        state.update {
            it.copy(
                vatNumber = vatNumber.copy(
                    isValid = true,
                    value = value.take(120)
                )
            )
        }
    }

    fun setVatPayer(isVatPayer: Boolean) {
        state.update {
            it.copy(
                isVatPayer = isVatPayer
            )
        }
    }

    /**
     * The action is one-shot, so clearing it after navigation keeps a re-collected state from
     * triggering it again.
     */
    fun clearAction() {
        state.update {
            it.copy(action = null)
        }
    }
}
