/*
 * Immutable NavDirections value that holds a fixed action id and two arguments, carId and
 * gotMainOnClose, both written into a new Bundle by getArguments.
 */
package lt.selnenex.spark.features.menu.main.presentation;

import androidx.annotation.NonNull;
import android.os.Bundle;
import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

/**
 * Package-private class, so only this package constructs it.
 */
final class ActionToSelnoNorFragment implements NavDirections {
    private final int carId;

    private final boolean gotMainOnClose;

    private final int actionId;

    public ActionToSelnoNorFragment(int carId, boolean gotMainOnClose) {
        this.carId = carId;
        this.gotMainOnClose = gotMainOnClose;
        this.actionId = R.id.action_menuFragment_to_selnoNorFragment;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionToSelnoNorFragment)) return false;
        ActionToSelnoNorFragment that = (ActionToSelnoNorFragment) other;
        // Both fields must match. actionId is not compared because it never differs between
        // instances.
        if (this.carId != that.carId) return false;
        if (this.gotMainOnClose != that.gotMainOnClose) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = carId;
        // Combines both fields the usual 31-multiplier way. Example: carId 3 and true give 31*3 +
        // 1231 = 1324, while carId 3 and false give 93 + 1237 = 1330.
        result = 31 * result + Boolean.hashCode(gotMainOnClose);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "ActionMenuFragmentToSelnoNorFragment(carId=" + carId + ", gotMainOnClose=" + gotMainOnClose + ")";
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // Keys must match the destination's argument names; for carId 3 and false the Bundle holds
        // carId=3 and gotMainOnClose=false.
        result.putInt("carId", this.carId);
        result.putBoolean("gotMainOnClose", this.gotMainOnClose);
        return result;
    }
}
