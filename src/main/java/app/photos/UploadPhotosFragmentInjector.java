package app.photos;

import lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosFragment;

/**
 * Members injector for UploadPhotosFragment, implemented by the fragment component; UploadPhotosBaseFragment calls it once on attach.
 */
public interface UploadPhotosFragmentInjector {
    void injectUploadPhotosFragment(UploadPhotosFragment instance);
}
