package legacyscaninjection;

import lt.selnenex.spark.features.onboarding.drivinglicence.manualscanning.LegacyScanFragment;

/**
 * Members injector for LegacyScanFragment, implemented by the fragment component; ManualScanningBaseFragment calls it once on attach.
 */
public interface LegacyScanFragmentComponent {
    void injectLegacyScanFragment(LegacyScanFragment instance);
}
