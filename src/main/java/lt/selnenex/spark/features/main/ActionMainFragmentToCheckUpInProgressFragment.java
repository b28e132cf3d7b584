/*
 * Describes the navigation step from the main screen to the check-up-in-progress screen, and
 * carries one boolean flag. The navigation library takes the action id from getActionId and the
 * destination's arguments from the bundle that getArguments builds. Two instances are equal
 * exactly when their flags match.
 */
package lt.selnenex.spark.features.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

@SuppressWarnings({"unused", "GeneratedCode"})
final class ActionMainFragmentToCheckUpInProgressFragment implements NavDirections {
    private final boolean gotMainOnClose;

    private final int actionId = R.id.action_mainFragment_to_checkUpInProgressFragment;

    @SuppressWarnings({"unused", "GeneratedCode"})
    public ActionMainFragmentToCheckUpInProgressFragment(boolean gotMainOnClose) {
        this.gotMainOnClose = gotMainOnClose;
    }

    @Override
    @SuppressWarnings("CheckReturnValue")
    public int getActionId() {
        return actionId;
    }

    @NonNull
    @SuppressWarnings("CheckReturnValue")
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Each call makes a new bundle, so a caller can change the returned bundle without
        // affecting this object or later calls.
        __result.putBoolean("gotMainOnClose", this.gotMainOnClose);
        return __result;
    }

    @Override
    @SuppressWarnings({"unused", "GeneratedCode"})
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ActionMainFragmentToCheckUpInProgressFragment)) {
            return false;
        }
        ActionMainFragmentToCheckUpInProgressFragment that = (ActionMainFragmentToCheckUpInProgressFragment) object;
        return gotMainOnClose == that.gotMainOnClose;
    }

    @Override
    @SuppressWarnings("CheckReturnValue")
    public int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so the two possible instances
        // hash apart and equal instances hash alike.
        return Boolean.hashCode(gotMainOnClose);
    }

    @Override
    @SuppressWarnings("CheckReturnValue")
    public String toString() {
        return "ActionMainFragmentToCheckUpInProgressFragment"
                + "(gotMainOnClose=" + gotMainOnClose + ")";
    }
}
