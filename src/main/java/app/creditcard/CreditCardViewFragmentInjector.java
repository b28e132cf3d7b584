/*
 * Static helper that writes a supplied ProfileRepository into the fragment's profileRepository
 * field without checks; a repeated call replaces the earlier value.
 */
package app.creditcard;

import lt.selnenex.spark.function.creditcard.CreditCardViewFragment;

import settings2.ProfileRepository;

public abstract class CreditCardViewFragmentInjector {
    public static void injectProfileRepository(CreditCardViewFragment fragment, ProfileRepository profileRepository) {
        fragment.profileRepository = profileRepository;
    }
}
