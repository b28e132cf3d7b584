/*
 * Navigation action with a fixed action id and one boolean argument, exposed through getActionId
 * and getArguments.
 */
package lt.selnenex.spark.features.p2p.cardetails.addphotos;

import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

final class ActionAddPhotosFragmentToCheckUpInProgressFragment implements NavDirections {

    private final int actionId;
    private final boolean gotMainOnClose;

    public ActionAddPhotosFragmentToCheckUpInProgressFragment(boolean gotMainOnClose) {

        this.gotMainOnClose = gotMainOnClose;
        // Every instance uses the same action id, so only the flag distinguishes instances.
        actionId = R.id.action_addPhotosFragment_to_check_up_in_progress_fragment;

    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public android.os.Bundle getArguments() {
        android.os.Bundle result = new android.os.Bundle();
        // Builds a new Bundle on each call, so changes made to it by a caller never reach this
        // object; the receiver must look up this exact key.
        result.putBoolean("gotMainOnClose", gotMainOnClose);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActionAddPhotosFragmentToCheckUpInProgressFragment)) return false;
        ActionAddPhotosFragmentToCheckUpInProgressFragment that = (ActionAddPhotosFragmentToCheckUpInProgressFragment) o;
        // Only the flag is compared, since actionId is the same constant in every instance.
        return gotMainOnClose == that.gotMainOnClose;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, consistent with equals
        // comparing only the flag.
        return java.lang.Boolean.hashCode(gotMainOnClose);
    }

    @Override
    public String toString() {
        return "ActionAddPhotosFragmentToCheckUpInProgressFragment(" + "gotMainOnClose=" + gotMainOnClose + ")";
    }
}
