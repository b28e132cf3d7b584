package ixlato.reportdamage.ui;

/**
 * Actions for the Report Damage screen.
 */
public interface ReportDamageAction {
}
