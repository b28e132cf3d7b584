/*
 * Sets the fragment's navigation field to the given navigator, with no null check and no other
 * side effect.
 */
package ego;

import app.core.AppNavigator;

import lt.selnenex.spark.features.menu.ego.presentation.EgoPointsFragment;

public abstract class EgoPointsFragmentBinder {
    public static final void bindNavigation(EgoPointsFragment egoPointsFragment, AppNavigator appNavigator) {
        egoPointsFragment.navigation = appNavigator;
    }
}
