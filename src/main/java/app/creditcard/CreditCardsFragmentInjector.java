package app.creditcard;

import app.onboarding.OnboardingViewModel;

import lt.selnenex.spark.base.AnalyticsTracker;
import lt.selnenex.spark.function.creditcard.CreditCardsFragment;

import settings2.ProfileRepository;
import settings2.PromotionProvider;

/**
 * Each method sets one field on the fragment. Method names do not match the types they set, so go
 * by the parameter type. No null checks are made.
 */
public abstract class CreditCardsFragmentInjector {
    public static void injectActivePromoRepository(CreditCardsFragment fragment, PromotionProvider activePromoRepository) {
        fragment.activePromoRepository = activePromoRepository;
    }

    public static void injectAnalyticsTracker(CreditCardsFragment fragment, AnalyticsTracker analyticsTracker) {
        fragment.analyticsTracker = analyticsTracker;
    }

    /**
     * The OnboardingViewModel goes into the field named ixrerexHelper.
     */
    public static void injectIxrerexHelper(CreditCardsFragment fragment, OnboardingViewModel ixrerexHelper) {
        fragment.ixrerexHelper = ixrerexHelper;
    }

    public static void injectProfileRepository(CreditCardsFragment fragment, ProfileRepository profileRepository) {
        fragment.profileRepository = profileRepository;
    }
}
