/*
 * Static setters that write four collaborators straight into a CreditCardsFragment's fields: a
 * promotion provider, an analytics tracker, an onboarding view model and a profile repository. The
 * class is abstract and holds no state, so it only groups these calls. Each setter touches a
 * different field, so the setters can run in any order, and calling one again overwrites its
 * field.
 */
package app.creditcard;

import app.onboarding.OnboardingViewModel;

import lt.selnenex.spark.base.AnalyticsTracker;
import lt.selnenex.spark.function.creditcard.CreditCardsFragment;

import settings2.ProfileRepository;
import settings2.PromotionProvider;

/**
 * Each method sets one field on the fragment. No null checks are made.
 */
public abstract class CreditCardsFragmentInjector {
    public static void injectActivePromoRepository(CreditCardsFragment fragment, PromotionProvider activePromoRepository) {
        fragment.activePromoRepository = activePromoRepository;
    }

    public static void injectAnalyticsTracker(CreditCardsFragment fragment, AnalyticsTracker analyticsTracker) {
        fragment.analyticsTracker = analyticsTracker;
    }

    /**
     * The OnboardingViewModel goes into the field named onboardingViewModel.
     */
    public static void injectOnboardingViewModel(CreditCardsFragment fragment, OnboardingViewModel onboardingViewModel) {
        fragment.onboardingViewModel = onboardingViewModel;
    }

    public static void injectProfileRepository(CreditCardsFragment fragment, ProfileRepository profileRepository) {
        fragment.profileRepository = profileRepository;
    }
}
