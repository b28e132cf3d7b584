package ixlato.reportdamage.ui;

/**
 * Actions for the Report Damage screen.
 */
public interface ReportDamageAction {
    ReportDamageAction NavigateBack = NavigateBackEvent.INSTANCE;
    ReportDamageAction NavigateToMain = NavigateToMainEvent.INSTANCE;
    ReportDamageAction OpenPicturePicker = OpenCameraEvent.INSTANCE;
}
