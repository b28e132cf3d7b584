/*
 * Single-method interface that receives a HostingMyCarsFragment through
 * injectHostingMyCarsFragment.
 */
package app.torlaro;

import lt.selnenex.spark.features.p2p.hosting.mycars.presentation.HostingMyCarsFragment;

public interface HostingMyCarsFragmentInjector {

    void injectHostingMyCarsFragment(HostingMyCarsFragment fragment);
}
