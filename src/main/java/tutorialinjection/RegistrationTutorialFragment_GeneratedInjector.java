package tutorialinjection;

import lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialFragment;

/**
 * Members injector for RegistrationTutorialFragment, implemented by the fragment component; InjectableRegistrationTutorialFragment calls it once on attach.
 */
public interface RegistrationTutorialFragment_GeneratedInjector {
    void injectRegistrationTutorialFragment(RegistrationTutorialFragment instance);
}
