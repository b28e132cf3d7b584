package app.obvelia.ui;

import lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsFragment;

/**
 * Members injector for TortaZaDetailsFragment, implemented by the fragment component; TortaZaDetailsFragmentBase calls it once on attach.
 */
public interface TortaZaDetailsFragmentComponent {
    void injectTortaZaDetailsFragment(TortaZaDetailsFragment instance);
}
