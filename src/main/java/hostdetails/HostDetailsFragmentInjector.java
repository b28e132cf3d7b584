package hostdetails;

import lt.selnenex.spark.features.p2p.hosting.hostdetails.presentation.HostDetailsFragment;

/**
 * Members injector for HostDetailsFragment, implemented by the fragment component; HostDetailsFragmentBase calls it once on attach.
 */
public interface HostDetailsFragmentInjector {
    void injectHostDetailsFragment(HostDetailsFragment instance);
}
