/*
 * Describes the navigation step from the main screen to the SelnoNor screen, and carries a car id
 * and a boolean flag. getArguments writes both into one fresh bundle under the keys carId and
 * gotMainOnClose, where the destination reads them back, and getActionId names the graph action.
 * Two instances are equal only when both values match.
 */
package lt.selnenex.spark.features.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

@SuppressWarnings({"unused", "GeneratedCode"})
final class ActionMainFragmentToSelnoNorFragment implements NavDirections {
    private final int carId;

    private final boolean gotMainOnClose;

    private final int actionId = R.id.action_mainFragment_to_selnoNorFragment;

    @SuppressWarnings({"unused", "GeneratedCode"})
    public ActionMainFragmentToSelnoNorFragment(int carId, boolean gotMainOnClose) {
        this.carId = carId;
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
        __result.putInt("carId", this.carId);
        __result.putBoolean("gotMainOnClose", this.gotMainOnClose);
        return __result;
    }

    @Override
    @SuppressWarnings({"unused", "GeneratedCode"})
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ActionMainFragmentToSelnoNorFragment)) {
            return false;
        }
        ActionMainFragmentToSelnoNorFragment that = (ActionMainFragmentToSelnoNorFragment) object;
        return carId == that.carId
                && gotMainOnClose == that.gotMainOnClose;
    }

    @Override
    @SuppressWarnings("CheckReturnValue")
    public int hashCode() {
        // The id is multiplied by 31 before the flag's hash is added, so both fields affect the
        // result: carId 5 with true gives 5*31+1231 = 1386. On int overflow the product wraps
        // silently, and equal instances still get equal hashes.
        return carId * 31 + Boolean.hashCode(gotMainOnClose);
    }

    @Override
    @SuppressWarnings("CheckReturnValue")
    public String toString() {
        return "ActionMainFragmentToSelnoNorFragment"
                + "(carId=" + carId + ", gotMainOnClose=" + gotMainOnClose + ")";
    }
}
