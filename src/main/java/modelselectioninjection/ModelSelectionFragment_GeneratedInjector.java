package modelselectioninjection;

import lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection.ModelSelectionFragment;

/**
 * Members injector for ModelSelectionFragment, implemented by the fragment component; ModelSelectionFragmentBase calls it once on attach.
 */
public interface ModelSelectionFragment_GeneratedInjector {
    void injectModelSelectionFragment(ModelSelectionFragment instance);
}
