/*
 * Contract through which an implementer binds a given MenuAddCreditCardFragment instance.
 */
package app.creditcard;

import lt.selnenex.spark.function.creditcard.MenuAddCreditCardFragment;

public interface MenuAddCreditCardBinder {
    void bindMenuAddCreditCard(MenuAddCreditCardFragment fragment);
}
