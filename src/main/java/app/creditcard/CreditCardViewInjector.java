/*
 * Contract through which an implementer binds a given CreditCardViewFragment instance.
 */
package app.creditcard;

import lt.selnenex.spark.function.creditcard.CreditCardViewFragment;

public interface CreditCardViewInjector {
    void bindCreditCardView(CreditCardViewFragment fragment);
}
