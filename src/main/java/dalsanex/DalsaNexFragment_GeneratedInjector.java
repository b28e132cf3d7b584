package dalsanex;

import lt.selnenex.spark.features.dalsanex.presentation.DalsaNexFragment;

/**
 * Members injector for DalsaNexFragment, implemented by the fragment component; DalsaNexFragmentBase calls it once on attach.
 */
public interface DalsaNexFragment_GeneratedInjector {
    void injectDalsaNexFragment(DalsaNexFragment instance);
}
