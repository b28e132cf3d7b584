package app.photos2;

import lt.selnenex.spark.function.help.HelpFragment;

/**
 * Members injector for HelpFragment, implemented by the fragment component; BaseHelpFragment calls it once on attach.
 */
public interface HelpFragmentComponent {
    void injectHelpFragment(HelpFragment instance);
}
