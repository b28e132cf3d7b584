package paymentinjection;

import lt.selnenex.spark.features.onboarding.paymenterror.CardPaymentFailedFragment;

/**
 * Members injector for CardPaymentFailedFragment, implemented by the fragment component; InjectableCardPaymentFailedFragment calls it once on attach.
 */
public interface CardPaymentFailedFragment_GeneratedInjector {
    void injectCardPaymentFailedFragment(CardPaymentFailedFragment instance);
}
