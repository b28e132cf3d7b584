/*
 * Keeps the first non-null value, then disposes the upstream and releases any thread waiting in
 * blockingGet. Later values are ignored, and an error is recorded only if no value arrived first.
 */
package observers;

public final class BlockingFirstObserver<T> extends BlockingSingleObserver<T> {

    @Override
    public void onNext(T value) {
        if (this.value == null) {
            this.value = value;
            upstream.dispose();
            countDown();
        }
    }

    @Override
    public void onError(Throwable t) {
        if (value == null) {
            error = t;
        }
        countDown();
    }
}
