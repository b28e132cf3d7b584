/*
 * Sets the navigation field of a MyMembershipFragment directly, taking both the fragment instance
 * and the navigator value.
 */
package app.membership.ui;

import app.core.AppNavigator;

import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment;

public abstract class MyMembershipBinder {
    public static void bindNavigation(MyMembershipFragment fragment, AppNavigator navigation) {
        fragment.navigation = navigation;
    }
}
