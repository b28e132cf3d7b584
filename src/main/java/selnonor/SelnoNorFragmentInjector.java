package selnonor;

import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorFragment;

/**
 * Members injector for SelnoNorFragment, implemented by the fragment component; SelnoNorBaseFragment calls it once on attach.
 */
public interface SelnoNorFragmentInjector {
    void injectSelnoNorFragment(SelnoNorFragment instance);
}
