package giftvouchersdi;

import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoFragment;

/**
 * Members injector for CyleZoFragment, implemented by the fragment component; CyleZoHiltFragment calls it once on attach.
 */
public interface CyleZoFragment_GeneratedInjector {
    void injectCyleZoFragment(CyleZoFragment instance);
}
