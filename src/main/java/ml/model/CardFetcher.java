/*
 * Declares an endpoint and an attempt limit, plus a fetchData that takes two flags and a
 * Continuation.
 */
package ml.model;

import kotlin.coroutines.Continuation;

public interface CardFetcher {

    String getEndpoint();

    int getMaxAttempts();

    Object fetchData(boolean firstOption, boolean secondOption, Continuation continuation);
}
