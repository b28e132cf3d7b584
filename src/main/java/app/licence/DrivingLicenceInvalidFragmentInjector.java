/*
 * Static setters that write analytics, navigation and confirm-dialog state straight into a
 * DrivingLicenceInvalidFragment's fields. Each one is a single assignment with no null check, so a
 * null argument is stored as is.
 */
package app.licence;

import app.core.AppNavigator;
import identityui.ConfirmDialogState;

import lt.selnenex.spark.base.AnalyticsTracker;
import lt.selnenex.spark.function.drivinglicence.DrivingLicenceInvalidFragment;

public abstract class DrivingLicenceInvalidFragmentInjector {

    public static void injectAnalytics(DrivingLicenceInvalidFragment fragment, AnalyticsTracker analytics) {
        fragment.analytics = analytics;
    }

    public static void injectNavigation(DrivingLicenceInvalidFragment fragment, AppNavigator navigation) {
        fragment.navigation = navigation;
    }

    public static void injectConfirmDialogState(DrivingLicenceInvalidFragment fragment, ConfirmDialogState confirmDialogState) {
        fragment.confirmDialogState = confirmDialogState;
    }

}
