package photosintroinjection;

import lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixFragment;

/**
 * Members injector for IxvaRixFragment, implemented by the fragment component; IxvaRixFragmentBase calls it once on attach.
 */
public interface IxvaRixFragment_GeneratedInjector {
    void injectIxvaRixFragment(IxvaRixFragment instance);
}
