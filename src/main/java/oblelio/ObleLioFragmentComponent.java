package oblelio;

import lt.selnenex.spark.features.onboarding.oblelio.AddObleLioFragment;

/**
 * Receives each created add-card intro fragment for field injection.
 */
public interface ObleLioFragmentComponent {
    void injectAddObleLioFragment(AddObleLioFragment fragment);
}
