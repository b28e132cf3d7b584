package app.photos2;

import lt.selnenex.spark.function.help.NotifyMalfunctionFragment;

/**
 * Members injector for NotifyMalfunctionFragment, implemented by the fragment component; BaseNotifyMalfunctionFragment calls it once on attach.
 */
public interface NotifyMalfunctionFragmentComponent {
    void injectNotifyMalfunctionFragment(NotifyMalfunctionFragment instance);
}
