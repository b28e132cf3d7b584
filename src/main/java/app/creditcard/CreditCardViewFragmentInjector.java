package app.creditcard;

import lt.selnenex.spark.function.creditcard.CreditCardViewFragment;

import settings2.ProfileRepository;

public abstract class CreditCardViewFragmentInjector {
    public static void injectHandler(CreditCardViewFragment obj, ProfileRepository dataHandler) {
        // Writes the field directly, so the fragment's field must stay non-private.
        obj.profileRepository = dataHandler;
    }
}
