package licenceinjection;

import lt.selnenex.spark.function.drivinglicence.DrivingLicenceInvalidFragment;

/**
 * Members injector for DrivingLicenceInvalidFragment, implemented by the fragment component; BaseDrivingLicenceFragment calls it once on attach.
 */
public interface DrivingLicenceFragmentComponent {
    void injectDrivingLicenceInvalidFragment(DrivingLicenceInvalidFragment instance);
}
