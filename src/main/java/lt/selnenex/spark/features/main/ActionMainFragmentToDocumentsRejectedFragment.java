/*
 * Describes the navigation step from the main screen to the documents-rejected screen, and carries
 * a car id as its only argument. getActionId supplies the graph action, and getArguments puts the
 * id into a new bundle under carId. Equality and hashing depend on that id alone.
 */
package lt.selnenex.spark.features.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

@SuppressWarnings({"unused", "GeneratedCode"})
final class ActionMainFragmentToDocumentsRejectedFragment implements NavDirections {
    private final int carId;

    private final int actionId = R.id.action_mainFragment_to_documentsRejectedFragment;

    @SuppressWarnings({"unused", "GeneratedCode"})
    public ActionMainFragmentToDocumentsRejectedFragment(int carId) {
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
        __result.putInt("carId", this.carId);
        return __result;
    }

    @Override
    @SuppressWarnings({"unused", "GeneratedCode"})
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ActionMainFragmentToDocumentsRejectedFragment)) {
            return false;
        }
        ActionMainFragmentToDocumentsRejectedFragment that = (ActionMainFragmentToDocumentsRejectedFragment) object;
        return carId == that.carId;
    }

    @Override
    @SuppressWarnings("CheckReturnValue")
    public int hashCode() {
        // Returning the id itself gives equal instances equal hashes: a carId of 7 hashes to 7,
        // and a negative id comes back unchanged.
        return carId;
    }

    @Override
    @SuppressWarnings("CheckReturnValue")
    public String toString() {
        // For a carId of 7 this prints ActionMainFragmentToDocumentsRejectedFragment(carId=7).
        return "ActionMainFragmentToDocumentsRejectedFragment"
                + "(carId=" + carId + ")";
    }
}
