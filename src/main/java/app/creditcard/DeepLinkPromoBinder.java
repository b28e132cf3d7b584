/*
 * Contract through which an implementer binds a given DeepLinkPromoFragment instance.
 */
package app.creditcard;

import lt.selnenex.spark.function.creditcard.DeepLinkPromoFragment;

public interface DeepLinkPromoBinder {
    void bindDeepLinkPromo(DeepLinkPromoFragment fragment);
}
