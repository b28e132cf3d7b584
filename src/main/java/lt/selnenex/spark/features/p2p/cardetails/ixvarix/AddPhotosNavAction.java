/*
 * Describes one navigation step to the add-photos screen: a fixed action id taken from the app's
 * resources, plus the car id, which getArguments passes on as an int under "carId".
 */
package lt.selnenex.spark.features.p2p.cardetails.ixvarix;

import android.os.Bundle;
import androidx.navigation.NavDirections;

final class AddPhotosNavAction implements NavDirections {
    private final int carId;

    private final int actionId;

    public AddPhotosNavAction(int carId) {
        this.carId = carId;
        this.actionId = lt.selnenex.spark.R.id.action_photos_intro_fragment_to_add_photos_fragment;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        lt.selnenex.spark.features.p2p.cardetails.ixvarix.AddPhotosNavAction that = (lt.selnenex.spark.features.p2p.cardetails.ixvarix.AddPhotosNavAction) object;
        // Only carId is compared, because every instance gets the same actionId; two actions for
        // car 7 are equal.
        if (carId != that.carId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Equal carIds give equal hashes, as equals requires; car 7 hashes to 7.
        return carId;
    }

    @Override
    public String toString() {
        return "ActionIxvaRixFragmentToAddPhotosFragment(carId=" + carId + ")";
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public Bundle getArguments() {
        // Each call builds a new Bundle, so a caller's edits never reach later calls.
        Bundle result = new Bundle();
        result.putInt("carId", this.carId);
        return result;
    }
}
