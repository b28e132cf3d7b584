/*
 * Describes one navigation step from the main screen to the car-eligible screen, and carries a
 * single car id. A caller hands an instance to the navigation controller, which takes the graph
 * action from getActionId and the destination's arguments from getArguments. Equality and hashing
 * depend only on the car id.
 */
package lt.selnenex.spark.features.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

@SuppressWarnings({"unused", "GeneratedCode"})
final class ActionMainFragmentToCarEligibleFragment implements NavDirections {
    private final int carId;

    // This resource id is the same for every instance, which is why equals and hashCode leave it
    // out.
    private final int actionId = R.id.action_mainFragment_to_carEligibleFragment;

    @SuppressWarnings({"unused", "GeneratedCode"})
    public ActionMainFragmentToCarEligibleFragment(int carId) {
        this.carId = carId;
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
        // The destination looks the value up by this key string, so the key must match the
        // argument name declared there.
        __result.putInt("carId", this.carId);
        return __result;
    }

    @Override
    @SuppressWarnings({"unused", "GeneratedCode"})
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ActionMainFragmentToCarEligibleFragment)) {
            return false;
        }
        ActionMainFragmentToCarEligibleFragment that = (ActionMainFragmentToCarEligibleFragment) object;
        return carId == that.carId;
    }

    @Override
    @SuppressWarnings("CheckReturnValue")
    public int hashCode() {
        return carId;
    }

    @Override
    @SuppressWarnings("CheckReturnValue")
    public String toString() {
        return "ActionMainFragmentToCarEligibleFragment"
                + "(carId=" + carId + ")";
    }
}
