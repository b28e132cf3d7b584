/*
 * Describes the navigation step from the main screen to the tutorial screen, and carries two
 * boolean flags. getActionId supplies the graph action, and getArguments packs fromHelpPage and
 * updateMapState into a fresh bundle for the destination. equals compares both flags, hashCode
 * mixes both, and toString prints both.
 */
package lt.selnenex.spark.features.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

@SuppressWarnings({"unused", "GeneratedCode"})
final class ActionMainFragmentToTutorialFragment implements NavDirections {
    private final boolean fromHelpPage;

    private final boolean updateMapState;

    private final int actionId = R.id.action_mainFragment_to_tutorialFragment;

    @SuppressWarnings({"unused", "GeneratedCode"})
    public ActionMainFragmentToTutorialFragment(boolean fromHelpPage, boolean updateMapState) {
        this.fromHelpPage = fromHelpPage;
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
        __result.putBoolean("fromHelpPage", this.fromHelpPage);
        __result.putBoolean("updateMapState", this.updateMapState);
        return __result;
    }

    @Override
    @SuppressWarnings({"unused", "GeneratedCode"})
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ActionMainFragmentToTutorialFragment)) {
            return false;
        }
        ActionMainFragmentToTutorialFragment that = (ActionMainFragmentToTutorialFragment) object;
        return fromHelpPage == that.fromHelpPage
                && updateMapState == that.updateMapState;
    }

    @Override
    @SuppressWarnings("CheckReturnValue")
    public int hashCode() {
        // Scaling the first flag's hash by 31 keeps the order of the flags visible in the result:
        // true, false gives 1231*31+1237 = 39398, while false, true gives 1237*31+1231 = 39578.
        return Boolean.hashCode(fromHelpPage) * 31 + Boolean.hashCode(updateMapState);
    }

    @Override
    @SuppressWarnings("CheckReturnValue")
    public String toString() {
        return "ActionMainFragmentToTutorialFragment"
                + "(fromHelpPage=" + fromHelpPage + ", updateMapState=" + updateMapState + ")";
    }
}
