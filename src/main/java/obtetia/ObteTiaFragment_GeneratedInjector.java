package obtetia;

import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragment;

/**
 * Members injector for ObteTiaFragment, implemented by the fragment component; ObteTiaFragmentBase calls it once on attach.
 */
public interface ObteTiaFragment_GeneratedInjector {
    void injectObteTiaFragment(ObteTiaFragment instance);
}
