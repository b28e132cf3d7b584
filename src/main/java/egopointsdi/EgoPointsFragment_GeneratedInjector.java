package egopointsdi;

import lt.selnenex.spark.features.menu.ego.presentation.EgoPointsFragment;

/**
 * Members injector for EgoPointsFragment, implemented by the fragment component; EgoPointsHiltFragment calls it once on attach.
 */
public interface EgoPointsFragment_GeneratedInjector {
    void injectEgoPointsFragment(EgoPointsFragment instance);
}
