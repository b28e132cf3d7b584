package tutorial;

import lt.selnenex.spark.features.tutorial.presentation.TutorialDialogFragment;

/**
 * Members injector for TutorialDialogFragment, implemented by the fragment component; TutorialDialogFragmentBase calls it once on attach.
 */
public interface TutorialDialogEntryPoint {
    void injectTutorialDialogFragment(TutorialDialogFragment instance);
}
