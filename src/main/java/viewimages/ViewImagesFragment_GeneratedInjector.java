package viewimages;

import lt.selnenex.spark.features.ixlato.view_images.ViewImagesFragment;

/**
 * Members injector for ViewImagesFragment, implemented by the fragment component; ViewImagesFragmentBase calls it once on attach.
 */
public interface ViewImagesFragment_GeneratedInjector {
    void injectViewImagesFragment(ViewImagesFragment instance);
}
