/*
 * Assigns the given AppNavigator directly to the navigation field of an ElvoTorFragment, replacing
 * whatever value that field held before.
 */
package app.ixtazo;

import app.core.AppNavigator;

import lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorFragment;

public abstract class ElvoTorBindKt {

    public static final void bindNavigation(ElvoTorFragment elvoTorFragment, AppNavigator navigation) {
        elvoTorFragment.navigation = navigation;
    }
}
