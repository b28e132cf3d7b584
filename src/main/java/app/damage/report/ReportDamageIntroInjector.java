/*
 * Contract for supplying dependencies to a ReportDamageIntroFragment through a single inject call.
 */
package app.damage.report;

import lt.selnenex.spark.features.ixlato.report_damage_intro.ReportDamageIntroFragment;

public interface ReportDamageIntroInjector {
    void inject(ReportDamageIntroFragment fragment);
}
