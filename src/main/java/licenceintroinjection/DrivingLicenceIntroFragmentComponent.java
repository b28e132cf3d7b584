package licenceintroinjection;

import lt.selnenex.spark.features.onboarding.drivinglicence.intro.DrivingLicenceIntroFragment;

/**
 * Members injector for DrivingLicenceIntroFragment, implemented by the fragment component; DrivingLicenceIntroBaseFragment calls it once on attach.
 */
public interface DrivingLicenceIntroFragmentComponent {
    void injectDrivingLicenceIntroFragment(DrivingLicenceIntroFragment instance);
}
