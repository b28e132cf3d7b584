package environmentalimpact;

import lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactFragment;

/**
 * Members injector for MyEnvironmentalImpactFragment, implemented by the fragment component; Hilt_EnvironmentalImpactFragment calls it once on attach.
 */
public interface EnvironmentalImpactComponent {
    void injectMyEnvironmentalImpactFragment(MyEnvironmentalImpactFragment instance);
}
