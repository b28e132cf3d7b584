/*
 * Navigation action with a fixed action id and one int argument, the selected model id.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

final class ActionCarDetailsFormFragmentToModelSelectionFragment implements NavDirections {

    private final int actionId;
    private final int selectedModelId;

    public ActionCarDetailsFormFragmentToModelSelectionFragment(int selectedModelId) {

        this.selectedModelId = selectedModelId;
        // Same action id for every instance; only selectedModelId tells instances apart.
        this.actionId = R.id.action_carDetailsFormFragment_to_modelSelectionFragment;

    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // A new Bundle is made per call, and the id is stored under this key for the receiver to
        // read.
        result.putInt("selectedModelId", selectedModelId);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActionCarDetailsFormFragmentToModelSelectionFragment))
            return false;
        ActionCarDetailsFormFragmentToModelSelectionFragment that = (ActionCarDetailsFormFragmentToModelSelectionFragment) o;
        // Equality rests on the model id alone, since actionId never varies.
        return selectedModelId == that.selectedModelId;
    }

    @Override
    public int hashCode() {
        // The id is its own hash, so an id of 42 hashes to 42 and equal instances always share a
        // hash.
        return selectedModelId;
    }

    @Override
    public String toString() {
        return "ActionCarDetailsFormFragmentToModelSelectionFragment(" + "selectedModelId=" + selectedModelId + ")";
    }
}
