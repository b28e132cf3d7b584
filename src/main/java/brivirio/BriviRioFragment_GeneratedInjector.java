package brivirio;

import lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioFragment;

/**
 * Members injector for BriviRioFragment, implemented by the fragment component; BriviRioFragmentBase calls it once on attach.
 */
public interface BriviRioFragment_GeneratedInjector {
    void injectBriviRioFragment(BriviRioFragment instance);
}
