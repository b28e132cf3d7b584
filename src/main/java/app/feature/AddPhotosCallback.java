/*
 * Callback that receives the fragment once photos have been added.
 */
package app.feature;

import lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosFragment;

public interface AddPhotosCallback {
    void onPhotosAdded(AddPhotosFragment fragment);
}
