package app.photo;

import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragment;

/**
 * Members injector for PicturePickerDialogFragment, implemented by the fragment component; PicturePickerFragmentBase calls it once on attach.
 */
public interface PicturePickerDialogFragmentInjector {
    void injectPicturePickerDialogFragment(PicturePickerDialogFragment instance);
}
