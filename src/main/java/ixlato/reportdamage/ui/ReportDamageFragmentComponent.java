/*
 * Declares one method that takes a ReportDamageFragment to inject.
 */
package ixlato.reportdamage.ui;

import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageFragment;

public interface ReportDamageFragmentComponent {
  void injectReportDamageFragment(ReportDamageFragment fragment);
}
