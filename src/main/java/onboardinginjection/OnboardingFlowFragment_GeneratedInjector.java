package onboardinginjection;

import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingFlowFragment;

/**
 * Members injector for OnboardingFlowFragment, implemented by the fragment component; InjectableOnboardingFlowFragment calls it once on attach.
 */
public interface OnboardingFlowFragment_GeneratedInjector {
    void injectOnboardingFlowFragment(OnboardingFlowFragment instance);
}
