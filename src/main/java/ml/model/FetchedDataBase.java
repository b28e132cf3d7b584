/*
 * FetchedData subclass whose constructor passes 0 as the second superclass argument and null for
 * the other five.
 */
package ml.model;

import com.stripe.android.stripecardscan.framework.FetchedData;

public abstract class FetchedDataBase extends FetchedData {

    protected FetchedDataBase() {
        super(null, 0, null, null, null, null);
    }

}
