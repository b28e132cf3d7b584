/*
 * Immutable NavDirections value that carries a fixed action id and one boolean, gotMainOnClose,
 * which getArguments puts into a fresh Bundle each time it is called.
 */
package lt.selnenex.spark.features.menu.main.presentation;

import androidx.annotation.NonNull;
import android.os.Bundle;
import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

/**
 * Package-private: usable only from this package.
 */
final class ActionToCheckUpInProgressFragment implements NavDirections {
    private final boolean gotMainOnClose;

    private final int actionId;

    public ActionToCheckUpInProgressFragment(boolean gotMainOnClose) {
        this.gotMainOnClose = gotMainOnClose;
        this.actionId = R.id.action_menuFragment_to_checkUpInProgressFragment;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionToCheckUpInProgressFragment)) return false;
        ActionToCheckUpInProgressFragment that = (ActionToCheckUpInProgressFragment) other;
        // Only the boolean is compared. actionId is fixed per class, so two instances with the
        // same flag are equal.
        return this.gotMainOnClose == that.gotMainOnClose;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so only two hash values occur.
        return Boolean.hashCode(gotMainOnClose);
    }

    @NonNull
    @Override
    public String toString() {
        return "ActionMenuFragmentToCheckUpInProgressFragment(gotMainOnClose=" + gotMainOnClose + ")";
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The key string must equal the argument name the destination expects, e.g. a true flag
        // yields a Bundle holding gotMainOnClose=true.
        result.putBoolean("gotMainOnClose", this.gotMainOnClose);
        return result;
    }
}
