/*
 * Immutable NavDirections value that pairs a fixed action id with one int argument, carId, which
 * getArguments packs into a new Bundle on each call.
 */
package lt.selnenex.spark.features.menu.main.presentation;

import androidx.annotation.NonNull;
import android.os.Bundle;
import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

/**
 * Package-private, so only code in this package can build it.
 */
final class ActionToCarEligibleFragment implements NavDirections {
    private final int carId;

    private final int actionId;

    public ActionToCarEligibleFragment(int carId) {
        this.carId = carId;
        this.actionId = R.id.action_menuFragment_to_carEligibleFragment;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Equality and hashCode use carId alone, because actionId is the same constant in every
        // instance.
        if (!(other instanceof ActionToCarEligibleFragment)) return false;
        ActionToCarEligibleFragment that = (ActionToCarEligibleFragment) other;
        return this.carId == that.carId;
    }

    @Override
    public int hashCode() {
        // Example: carId 7 hashes to 7 and prints as
        // ActionMenuFragmentToCarEligibleFragment(carId=7).
        return carId;
    }

    @NonNull
    @Override
    public String toString() {
        return "ActionMenuFragmentToCarEligibleFragment(carId=" + carId + ")";
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The key must match the argument name the destination reads, e.g. new
        // ActionToCarEligibleFragment(7) yields a Bundle holding carId=7.
        result.putInt("carId", this.carId);
        return result;
    }
}
