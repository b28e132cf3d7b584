/*
 * Describes the navigation step from VIN entry to the car details form: a fixed action id from the
 * app's resources and the car id, passed on as an int under the "carId" argument key.
 */
package lt.selnenex.spark.features.p2p.cardetails.vin.presentation;

import android.os.Bundle;
import androidx.navigation.NavDirections;

final class EnterVinToCarDetailsFormNavAction implements NavDirections {
    private final int carId;

    private final int actionId;

    public EnterVinToCarDetailsFormNavAction(int carId) {
        this.carId = carId;
        this.actionId = lt.selnenex.spark.R.id.action_enter_car_VIN_fragment_to_car_details_form_fragment;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        lt.selnenex.spark.features.p2p.cardetails.vin.presentation.EnterVinToCarDetailsFormNavAction that = (lt.selnenex.spark.features.p2p.cardetails.vin.presentation.EnterVinToCarDetailsFormNavAction) object;
        // Equality rests on carId alone since actionId is the same for every instance; actions for
        // car 12 and car 12 match, 12 and 13 do not.
        if (carId != that.carId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Returning carId keeps equal actions hashing alike, as equals requires.
        return carId;
    }

    @Override
    public String toString() {
        return "ActionEnterCarVINFragmentToCarDetailsFormFragment(carId=" + carId + ")";
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // A new Bundle is built on every call, so changes a caller makes do not carry into later
        // calls.
        result.putInt("carId", this.carId);
        return result;
    }
}
