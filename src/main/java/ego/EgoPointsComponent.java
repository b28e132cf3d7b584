/*
 * Declares one method that takes a newly created EgoPointsFragment instance.
 */
package ego;

import lt.selnenex.spark.features.menu.ego.presentation.EgoPointsFragment;

public interface EgoPointsComponent {
    void onEgoPointsFragmentCreated(EgoPointsFragment fragment);
}
