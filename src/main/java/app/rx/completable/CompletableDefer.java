/*
 * Subscribes to a Completable source on a scheduler thread and relays its terminal signal.
 * subscribeActual hands the downstream a DeferObserver first, then schedules that observer's
 * run(), which subscribes the source with the same object as its observer. DeferObserver holds two
 * handles: the source's Disposable in its own reference, and the scheduled task in
 * sequentialDisposable. dispose cancels both, so it can stop the work before, during or after the
 * scheduled subscription.
 */
package app.rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the source on the given scheduler.
 */

public final class CompletableDefer extends Completable {

    final CompletableSource source;

    final Scheduler completableSupplier;

    public CompletableDefer(CompletableSource source, Scheduler completableSupplier) {
        this.source = source;
        this.completableSupplier = completableSupplier;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {

        DeferObserver parent = new DeferObserver(observer, source);
        // Downstream gets the handle before anything is scheduled, so it can dispose before the
        // source is ever subscribed.
        observer.onSubscribe(parent);

        Disposable d = completableSupplier.scheduleDirect(parent);

        // If parent was already disposed, SequentialDisposable.replace disposes d at once, which
        // cancels the pending subscription.
        parent.sequentialDisposable.replace(d);
    }

    static final class DeferObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Runnable {
        private static final long serialVersionUID = 7000911171163930287L;

        final CompletableObserver downstream;

        final SequentialDisposable sequentialDisposable;
        final CompletableSource source;

        DeferObserver(CompletableObserver observer, CompletableSource source) {
            this.downstream = observer;
            this.source = source;
            this.sequentialDisposable = new SequentialDisposable();
        }

        @Override
        public void dispose() {
            // Sets the reference to DISPOSED, so a later setOnce in onSubscribe disposes the
            // source's handle instead of storing it.
            DisposableHelper.dispose(this);
            sequentialDisposable.dispose();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            DisposableHelper.setOnce(this, disposable);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onError(Throwable throwable) {
            downstream.onError(throwable);
        }

        @Override
        public void run() {
            source.subscribe(this);
        }
    }
}
