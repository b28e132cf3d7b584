/*
 * Contract through which an implementer binds a given CreditCardsFragment instance.
 */
package app.creditcard;

import lt.selnenex.spark.function.creditcard.CreditCardsFragment;

public interface CreditCardsBinder {
    void bindCreditCards(CreditCardsFragment fragment);
}
