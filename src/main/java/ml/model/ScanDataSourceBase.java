/*
 * Partial CardFetcher that builds its result from the endpoint, the attempt limit and four string
 * fields that subclasses supply.
 */
package ml.model;

import kotlin.coroutines.Continuation;

public abstract class ScanDataSourceBase implements CardFetcher {

    @Override
    public Object fetchData(boolean firstOption, boolean secondOption, Continuation continuation) {
        // Both flags and the continuation are ignored, and the result is returned immediately; the
        // fields are passed in the order quaternary, secondary, tertiary, primary.
        return new FetchedResource(getEndpoint(), getMaxAttempts(), getQuaternaryField(), getSecondaryField(), getTertiaryField(), getPrimaryField());
    }

    protected abstract String getPrimaryField();

    protected abstract String getSecondaryField();

    protected abstract String getTertiaryField();

    protected abstract String getQuaternaryField();
}
