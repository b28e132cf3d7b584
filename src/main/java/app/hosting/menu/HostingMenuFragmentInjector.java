package app.hosting.menu;

import lt.selnenex.spark.features.p2p.hosting.menu.presentation.HostingMenuFragment;

/**
 * Members injector for HostingMenuFragment, implemented by the fragment component; HostingMenuFragmentBase calls it once on attach.
 */
public interface HostingMenuFragmentInjector {
    void injectHostingMenuFragment(HostingMenuFragment instance);
}
