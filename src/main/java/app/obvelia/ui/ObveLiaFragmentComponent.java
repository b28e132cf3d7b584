package app.obvelia.ui;

import lt.selnenex.spark.features.p2p.hosting.trips.presentation.ObveLiaFragment;

/**
 * Members injector for ObveLiaFragment, implemented by the fragment component; ObveLiaFragmentBase calls it once on attach.
 */
public interface ObveLiaFragmentComponent {
    void injectObveLiaFragment(ObveLiaFragment instance);
}
