/*
 * Declares one method, inject, which takes a DrivingLicenceIntroFragment; implementers define what
 * it does.
 */
package app.onboarding2;

import lt.selnenex.spark.features.onboarding.drivinglicence.intro.DrivingLicenceIntroFragment;

public interface DrivingLicenceIntroFragmentComponent {
    void inject(DrivingLicenceIntroFragment fragment);
}
