package daldelor;

import lt.selnenex.spark.features.daldelor.DaldeLorFragment;

/**
 * Members injector for DaldeLorFragment, implemented by the fragment component; DaldeLorFragmentBase calls it once on attach.
 */
public interface DaldeLorFragment_GeneratedInjector {
    void injectDaldeLorFragment(DaldeLorFragment instance);
}
