/*
 * Navigation action from the help screen to the tutorial dialog, carrying two boolean flags.
 * getArguments packs them into a new Bundle on each call. Equality and hashing use only the flags,
 * because the action id is the same for every instance.
 */
package lt.selnenex.spark.function.help;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

final class ActionHelpFragmentToTutorialDialogFragment implements NavDirections {
    private final int actionId;

    private final boolean fromHelpPage;

    private final boolean updateMapState;

    public ActionHelpFragmentToTutorialDialogFragment(boolean fromHelpPage, boolean updateMapState) {
        this.fromHelpPage = fromHelpPage;
        this.updateMapState = updateMapState;
        this.actionId = R.id.action_helpFragment_to_tutorialDialogFragment;
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The destination reads the flags back by these key strings, so they must match its
        // argument names.
        result.putBoolean("fromHelpPage", fromHelpPage);
        result.putBoolean("updateMapState", updateMapState);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other)
            return true;
        if(!(other instanceof ActionHelpFragmentToTutorialDialogFragment))
            return false;
        ActionHelpFragmentToTutorialDialogFragment that = (ActionHelpFragmentToTutorialDialogFragment)other;
        // Two actions are equal exactly when both flags match; the fixed action id never needs
        // comparing.
        if(this.fromHelpPage != that.fromHelpPage)
            return false;
        if(this.updateMapState != that.updateMapState)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // For fromHelpPage true and updateMapState false the hash is 31 * 1231 + 1237 = 39398.
        int result = Boolean.hashCode(fromHelpPage);
        result = 31 * result + Boolean.hashCode(updateMapState);
        return result;
    }

    @Override
    public String toString() {
        return "ActionHelpFragmentToTutorialDialogFragment(fromHelpPage="+ fromHelpPage + ", " +
                "updateMapState="+ updateMapState + ")";
    }
}
