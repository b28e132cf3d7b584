/*
 * Assigns the given navigator straight to the fragment's navigation field, with no null check.
 */
package app.obtetia.state;

import app.core.AppNavigator;

import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragment;

public abstract class ObteTiaFragmentBinder {
    public static final void bindNavigation(ObteTiaFragment obteTiaFragment, AppNavigator appNavigator) {
        obteTiaFragment.navigation = appNavigator;
    }
}
