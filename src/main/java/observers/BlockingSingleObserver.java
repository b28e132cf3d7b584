/*
 * Lets a thread wait for one outcome from an Observer stream through a latch with a count of one.
 * Subclasses release it on a value or error, and onComplete releases it here. blockingGet then
 * returns the value, rethrows the error, or returns null if nothing was stored.
 */
package observers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

public abstract class BlockingSingleObserver<T> extends CountDownLatch implements Observer<T>, Disposable {
    T value;
    Throwable error;
    Disposable upstream;
    volatile boolean done;

    public BlockingSingleObserver() {
        super(1);
    }

    @Override
    public final void dispose() {
        done = true;
        Disposable current = upstream;
        if (current != null) {
            current.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return done;
    }

    public final T blockingGet() {
        // Skips waiting when the latch is already open. Otherwise blocking must be allowed on the
        // current thread, and an interrupt disposes the upstream and is rethrown wrapped.
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                dispose();
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }

        Throwable e = error;
        if (e != null) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        return value;
    }

    @Override
    public final void onSubscribe(Disposable upstream) {
        this.upstream = upstream;
        // Handles dispose being called before onSubscribe: the late upstream is disposed at once.
        if (done) {
            upstream.dispose();
        }
    }

    @Override
    public final void onComplete() {
        countDown();
    }
}
