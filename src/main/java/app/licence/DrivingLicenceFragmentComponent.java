/*
 * Interface with one method receiving a DrivingLicenceInvalidFragment.
 */
package app.licence;

import lt.selnenex.spark.function.drivinglicence.DrivingLicenceInvalidFragment;

public interface DrivingLicenceFragmentComponent {

    void onInvalidFragment(DrivingLicenceInvalidFragment fragment);
}
