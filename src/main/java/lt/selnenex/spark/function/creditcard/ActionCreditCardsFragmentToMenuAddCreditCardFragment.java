/*
 * Describes one navigation action to the add-card menu screen. It carries a single boolean
 * argument, which it packs into a fresh Bundle under the key shouldNavigateBackToMap. Two
 * instances are equal, and hash alike, exactly when their flags match.
 */
package lt.selnenex.spark.function.creditcard;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

final class ActionCreditCardsFragmentToMenuAddCreditCardFragment implements NavDirections {

    private final boolean shouldNavigateBackToMap;

    private final int actionId;
    public ActionCreditCardsFragmentToMenuAddCreditCardFragment(boolean shouldNavigateBackToMap) {
        this.shouldNavigateBackToMap = shouldNavigateBackToMap;
        // The action id is the same for every instance, so it takes no part in equality.
        this.actionId = R.id.action_creditCardsFragment_to_menuAddCreditCardFragment;
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle is built on each call, so callers can change it without touching this
        // object.
        Bundle arguments = new Bundle();
        arguments.putBoolean("shouldNavigateBackToMap", shouldNavigateBackToMap);
        return arguments;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionCreditCardsFragmentToMenuAddCreditCardFragment that = (ActionCreditCardsFragmentToMenuAddCreditCardFragment) object;
        // Only the flag decides equality: two instances built with true are equal, while true and
        // false are not.
        return shouldNavigateBackToMap == that.shouldNavigateBackToMap;
    }

    @Override
    public int hashCode() {
        // Hashes the flag alone, which matches equals, so equal actions always share a hash code.
        return Boolean.hashCode(shouldNavigateBackToMap);
    }

    @Override
    public String toString() {
        return "ActionCreditCardsFragmentToMenuAddCreditCardFragment(shouldNavigateBackToMap=" + shouldNavigateBackToMap + ")";
    }
}
