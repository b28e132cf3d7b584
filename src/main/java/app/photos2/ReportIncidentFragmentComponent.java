package app.photos2;

import lt.selnenex.spark.function.help.ReportIncidentFragment;

/**
 * Members injector for ReportIncidentFragment, implemented by the fragment component; BaseReportIncidentFragment calls it once on attach.
 */
public interface ReportIncidentFragmentComponent {
    void injectReportIncidentFragment(ReportIncidentFragment instance);
}
