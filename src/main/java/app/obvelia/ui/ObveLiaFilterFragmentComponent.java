package app.obvelia.ui;

import lt.selnenex.spark.features.p2p.hosting.trips.presentation.ObveLiaFilterFragment;

/**
 * Members injector for ObveLiaFilterFragment, implemented by the fragment component; ObveLiaFilterFragmentBase calls it once on attach.
 */
public interface ObveLiaFilterFragmentComponent {
    void injectObveLiaFilterFragment(ObveLiaFilterFragment instance);
}
