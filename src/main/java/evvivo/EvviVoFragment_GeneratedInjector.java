package evvivo;

import lt.selnenex.spark.features.evvivo.presentation.EvviVoFragment;

/**
 * Members injector for EvviVoFragment, implemented by the fragment component; EvviVoFragmentBase calls it once on attach.
 */
public interface EvviVoFragment_GeneratedInjector {
    void injectEvviVoFragment(EvviVoFragment instance);
}
