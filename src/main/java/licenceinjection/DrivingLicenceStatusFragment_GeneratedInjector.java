package licenceinjection;

import lt.selnenex.spark.features.onboarding.drivinglicence.status.DrivingLicenceStatusFragment;

/**
 * Members injector for DrivingLicenceStatusFragment, implemented by the fragment component; InjectableDrivingLicenceStatusFragment calls it once on attach.
 */
public interface DrivingLicenceStatusFragment_GeneratedInjector {
    void injectDrivingLicenceStatusFragment(DrivingLicenceStatusFragment instance);
}
