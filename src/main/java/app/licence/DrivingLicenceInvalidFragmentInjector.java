package app.licence;

import app.core.AppNavigator;
import identityui.ConfirmDialogState;

import lt.selnenex.spark.base.AnalyticsTracker;
import lt.selnenex.spark.function.drivinglicence.DrivingLicenceInvalidFragment;

/**
 * Each method writes one fragment field directly, so those fields must be assignable from this
 * package and set before the fragment uses them.
 */
public abstract class DrivingLicenceInvalidFragmentInjector {

    public static void injectBase(DrivingLicenceInvalidFragment f, AnalyticsTracker analytics) {
        f.analytics = analytics;
    }

    public static void injectStore(DrivingLicenceInvalidFragment f, AppNavigator navigation) {
        f.navigation = navigation;
    }

    public static void injectPresenter(DrivingLicenceInvalidFragment f, ConfirmDialogState confirmDialogState) {
        f.confirmDialogState = confirmDialogState;
    }

}
