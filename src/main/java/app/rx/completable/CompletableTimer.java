/*
 * Completes an observer once after a fixed delay, using a Scheduler. subscribeActual gives the
 * downstream a TimerDisposable, schedules it with delay and unit, and stores the returned task in
 * it. run() signals onComplete, and dispose cancels the stored task.
 */
package app.rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Terminates without value or error after the specified amount of time elapses.
 */

public final class CompletableTimer extends Completable {

    final long delay;
    final TimeUnit unit;

    final Scheduler scheduler;

    public CompletableTimer(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {

        TimerDisposable parent = new TimerDisposable(observer);
        observer.onSubscribe(parent);
        // If downstream disposed during onSubscribe, the reference is already DISPOSED.
        // DisposableHelper.replace then disposes the new task, so onComplete never fires.
        parent.replace(scheduler.scheduleDirect(parent, delay, unit));
    }


    static final class TimerDisposable extends AtomicReference<Disposable> implements Disposable, Runnable {

        private static final long serialVersionUID = 3167244060586201109L;

        final CompletableObserver downstream;

        TimerDisposable(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {

            DisposableHelper.dispose(this);
        }

        void replace(Disposable d) {

            DisposableHelper.replace(this, d);
        }

        @Override
        public boolean isDisposed() {

            return DisposableHelper.isDisposed(get());
        }

        /**
         * With delay 500 and MILLISECONDS, this runs on the scheduler about half a second after
         * subscription.
         */
        @Override
        public void run() {

            downstream.onComplete();
        }
    }
}
