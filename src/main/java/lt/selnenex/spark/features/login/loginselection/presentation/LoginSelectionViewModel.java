/*
 * Holds the login choice screen's state, starting from a fixed LoginSelectionState, and turns each
 * user choice into a one-off LoginSelectionAction sent through emitEvent.
 */
package lt.selnenex.spark.features.login.loginselection.presentation;

import loginselection.LoginSelectionState;

import app.viewmodel.ObservableViewModel;

public final class LoginSelectionViewModel extends ObservableViewModel<LoginSelectionState, LoginSelectionAction> {
    public LoginSelectionViewModel() {
        // Setting the value at construction gives observers a state before any choice is made.
        setCurrentValue(new LoginSelectionState(false, 1, null));
    }

    public final void onLoginNativeChoice() {
        emitEvent(LoginSelectionAction.NavigateToLoginNative.INSTANCE);
    }

    public final void onGoogleChoice() {
        // The Google choice emits NavigateForward, and the Facebook choice below emits
        // NavigateBack; each action is a shared singleton instance.
        emitEvent(LoginSelectionAction.NavigateForward.INSTANCE);
    }

    public final void onFacebookChoice() {
        emitEvent(LoginSelectionAction.NavigateBack.INSTANCE);
    }

    /**
     * Returns true so the long click counts as handled here and is not passed on.
     */
    public final boolean onLogoLongClick() {
        emitEvent(LoginSelectionAction.OpenExternal.INSTANCE);
        return true;
    }

    public final void onSignupChoice() {
        emitEvent(LoginSelectionAction.NavigateToSignup.INSTANCE);
    }
}
