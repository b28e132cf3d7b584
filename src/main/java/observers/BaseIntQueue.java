package observers;

import io.reactivex.internal.fuseable.QueueDisposable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base for queue disposables backed by an atomic integer; offering values is not supported.
 */
public abstract class BaseIntQueue<T> extends AtomicInteger implements QueueDisposable<T> {


    private static final long serialVersionUID = -1001730202384742097L;

    @Override
    public final boolean offer(T e) {
        // This queue is read through poll only; offer always throws.
        throw new UnsupportedOperationException("Should not be called");
    }

}
