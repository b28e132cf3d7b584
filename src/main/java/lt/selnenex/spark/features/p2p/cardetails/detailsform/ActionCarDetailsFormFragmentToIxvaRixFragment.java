/*
 * Navigation action with a fixed action id carrying a car id and a resumed-registration flag as
 * arguments.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

final class ActionCarDetailsFormFragmentToIxvaRixFragment implements NavDirections {

    private final int actionId;
    private final boolean resumedRegistration;
    private final int carId;

    public ActionCarDetailsFormFragmentToIxvaRixFragment(
            int carId,
            boolean resumedRegistration
    ) {

        this.carId = carId;
        this.resumedRegistration = resumedRegistration;
        // The action id is fixed for every instance; only the two arguments vary.
        this.actionId = R.id.action_carDetailsFormFragment_to_ixvaRixFragment;

    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // Each call returns a new Bundle holding both values under these keys; the receiver must
        // read them with the same names.
        result.putInt("carId", carId);
        result.putBoolean("resumedRegistration", resumedRegistration);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActionCarDetailsFormFragmentToIxvaRixFragment))
            return false;
        ActionCarDetailsFormFragmentToIxvaRixFragment that = (ActionCarDetailsFormFragmentToIxvaRixFragment) o;
        // Compares the two arguments only; actionId is the same constant in every instance.
        if (carId != that.carId) return false;
        return resumedRegistration == that.resumedRegistration;
    }

    @Override
    public int hashCode() {
        // For carId 5 and resumedRegistration true: 5*31 + 1231 = 1386; false would give 155 +
        // 1237 = 1392, and overflow on large ids only wraps.
        return carId * 31 + java.lang.Boolean.hashCode(resumedRegistration);
    }

    @Override
    public String toString() {
        return "ActionCarDetailsFormFragmentToIxvaRixFragment(" + "carId=" + carId + ", " + "resumedRegistration=" + resumedRegistration + ")";
    }
}
