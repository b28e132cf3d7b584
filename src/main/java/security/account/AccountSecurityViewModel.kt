/*
 * Holds the account security screen state in one StateFlow: profile updates fill in the phone
 * number and MFA flag, while each request method records a single pending action for the UI to act
 * on. After handling an action, the UI must call clearAction, or the same action stays in the
 * state.
 */
package security.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.orFalse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings2.ProfileRepository

internal class AccountSecurityViewModel(
    private val profileRepository: ProfileRepository
) : ViewModel() {
    private val _viewState = MutableStateFlow(AccountSecurityViewState())
    val stateFlow = _viewState.asStateFlow()

    init {
        viewModelScope.launch {
            // A null profile yields an empty phone number and MFA off; copy leaves action,
            // isLoading and dialog as they were.
            profileRepository.profileFlow.collect { profile ->
                _viewState.update { state ->
                    state.copy(
                        phoneNumber = profile?.formattedPhoneNumber ?: "",
                        mfaEnabled = profile?.settings?.mfaEnabled.orFalse()
                    )
                }
            }
        }
    }

    fun requestMfaChange() {
        _viewState.update {
            it.copy(action = AccountSecurityMfaAction)
        }
    }

    fun requestPhoneChange() {
        _viewState.update {
            it.copy(action = AccountSecurityPhoneAction)
        }
    }

    fun requestPasswordChange() {
        _viewState.update {
            it.copy(action = AccountSecurityPasswordAction)
        }
    }

    fun requestSignOut() {
        // A sign-out request is dropped while isLoading is true, so no action is set.
        if (_viewState.value.isLoading) return
        _viewState.update {
            it.copy(action = AccountSecuritySignOutAction)
        }
    }

    fun onBackClicked() {
        _viewState.update {
            it.copy(action = AccountSecurityBackAction)
        }
    }

    /**
     * Any request method overwrites an action that is still pending, so only the latest one
     * survives until this reset.
     */
    fun clearAction() {
        _viewState.update {
            it.copy(action = null)
        }
    }
}
