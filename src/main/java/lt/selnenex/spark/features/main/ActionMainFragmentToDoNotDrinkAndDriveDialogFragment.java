/*
 * Describes the navigation step from the main screen to the do-not-drink-and-drive dialog, and
 * carries one boolean that reaches the dialog under the key updateMapState. getActionId names the
 * graph action, and getArguments packs the flag into a fresh bundle. equals, hashCode and toString
 * all depend on that flag alone.
 */
package lt.selnenex.spark.features.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

@SuppressWarnings({"unused", "GeneratedCode"})
final class ActionMainFragmentToDoNotDrinkAndDriveDialogFragment implements NavDirections {
    private final boolean updateMapState;

    // The action id is fixed per class rather than per instance, so it plays no part in equality.
    private final int actionId = R.id.action_mainFragment_to_doNotDrinkAndDriveDialogFragment;

    @SuppressWarnings({"unused", "GeneratedCode"})
    public ActionMainFragmentToDoNotDrinkAndDriveDialogFragment(boolean updateMapState) {
        this.updateMapState = updateMapState;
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
        // The value is stored as a boolean, so the receiving side must read it back as a boolean
        // under this same key.
        __result.putBoolean("updateMapState", this.updateMapState);
        return __result;
    }

    @Override
    @SuppressWarnings({"unused", "GeneratedCode"})
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The instanceof test also rejects null, and because the class is final the check stays
        // symmetric.
        if (!(object instanceof ActionMainFragmentToDoNotDrinkAndDriveDialogFragment)) {
            return false;
        }
        ActionMainFragmentToDoNotDrinkAndDriveDialogFragment that = (ActionMainFragmentToDoNotDrinkAndDriveDialogFragment) object;
        return updateMapState == that.updateMapState;
    }

    @Override
    @SuppressWarnings("CheckReturnValue")
    public int hashCode() {
        return Boolean.hashCode(updateMapState);
    }

    @Override
    @SuppressWarnings("CheckReturnValue")
    public String toString() {
        return "ActionMainFragmentToDoNotDrinkAndDriveDialogFragment"
                + "(updateMapState=" + updateMapState + ")";
    }
}
