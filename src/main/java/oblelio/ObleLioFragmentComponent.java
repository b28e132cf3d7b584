package oblelio;

import lt.selnenex.spark.features.onboarding.oblelio.AddObleLioFragment;

/**
 * Members injector for AddObleLioFragment, implemented by the fragment component; ObleLioBaseFragment calls it once on attach.
 */
public interface ObleLioFragmentComponent {
    void injectAddObleLioFragment(AddObleLioFragment instance);
}
