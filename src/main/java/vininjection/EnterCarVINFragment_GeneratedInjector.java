package vininjection;

import lt.selnenex.spark.features.p2p.cardetails.vin.presentation.EnterCarVINFragment;

/**
 * Members injector for EnterCarVINFragment, implemented by the fragment component; EnterCarVinFragmentBase calls it once on attach.
 */
public interface EnterCarVINFragment_GeneratedInjector {
    void injectEnterCarVINFragment(EnterCarVINFragment instance);
}
