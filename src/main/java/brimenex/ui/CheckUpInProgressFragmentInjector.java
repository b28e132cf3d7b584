package brimenex.ui;

import lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressFragment;

/**
 * Members injector for CheckUpInProgressFragment, implemented by the fragment component; CheckUpInProgressBaseFragment calls it once on attach.
 */
public interface CheckUpInProgressFragmentInjector {
    void injectCheckUpInProgressFragment(CheckUpInProgressFragment instance);
}
