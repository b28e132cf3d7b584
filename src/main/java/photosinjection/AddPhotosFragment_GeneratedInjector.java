package photosinjection;

import lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosFragment;

/**
 * Members injector for AddPhotosFragment, implemented by the fragment component; InjectableAddPhotosFragment calls it once on attach.
 */
public interface AddPhotosFragment_GeneratedInjector {
    void injectAddPhotosFragment(AddPhotosFragment instance);
}
