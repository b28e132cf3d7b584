package host.invoice;

import lt.selnenex.spark.features.p2p.hosting.invoice.presentation.GalriVexFragment;

/**
 * Members injector for GalriVexFragment, implemented by the fragment component; GalriVexFragmentBase calls it once on attach.
 */
public interface GalriVexFragmentInjector {
    void injectGalriVexFragment(GalriVexFragment instance);
}
