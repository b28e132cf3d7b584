/*
 * Wraps a downstream RxJava Observer. Whichever thread sets emitting under the lock delivers its
 * signal directly. Threads arriving meanwhile store their signals as NotificationLite entries in
 * an AppendOnlyLinkedArrayList, which the emitting thread replays before giving up the role. The
 * volatile done flag lets the unlocked fast-path checks see termination. dispose and isDisposed
 * forward to the upstream Disposable, so onSubscribe has to run before either is called.
 */
package app.observer;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;

// Serializes calls to the downstream observer so that they never run concurrently.
public final class SerializedObserver implements Observer, Disposable {
    final Observer downstream;
    /**
     * When true, an error that arrives during emission is appended behind buffered items; when
     * false, setFirst puts it in the first slot so it is processed ahead of them.
     */
    final boolean delayError;
    Disposable upstream;

    /**
     * True while one thread owns delivery to downstream; it is read and written under this
     * object's monitor.
     */
    boolean emitting;
    /**
     * Holds signals that arrive while another thread is emitting. It is null when nothing is
     * pending and is created lazily with capacity 4.
     */
    AppendOnlyLinkedArrayList queue;
    volatile boolean done;

    public SerializedObserver(Observer downstream) {
        this(downstream, false);
    }

    public SerializedObserver(Observer actual, boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // DisposableHelper.validate rejects a second subscription by disposing the new Disposable
        // and reporting it, so upstream is assigned only once.
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            // Downstream receives this wrapper rather than the raw upstream, so its dispose calls
            // pass through here.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public void onNext(Object t) {
        if (done) {
            return;
        }
        // A null item cancels upstream, and the failure then takes the normal onError path.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        AppendOnlyLinkedArrayList q;
        synchronized (this) {
            // Checked again under the lock, because another thread may have set done after the
            // unlocked check.
            if (done) {
                return;
            }
            // Another thread is currently delivering, so this item is queued, and that thread will
            // hand it on in drainLoop.
            if (emitting) {
                q = queue;
                if (q == null){
                    q = new AppendOnlyLinkedArrayList(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }

        // Delivered outside the lock so other threads can keep queueing while downstream runs;
        // drainLoop then flushes whatever they added.
        downstream.onNext(t);

        drainLoop();
    }

    @Override
    public void onError(Throwable t) {
        // Errors that arrive after termination are sent to RxJavaPlugins.onError instead of being
        // dropped.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                if (emitting) {
                    // Setting done here makes later onNext and onComplete calls return early; the
                    // thread that is already emitting delivers the queued error when it drains.
                    done = true;

                    AppendOnlyLinkedArrayList q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList(4);
                        queue = q;
                    }
                    Object err;

                    err = NotificationLite.error(t);
                    if (delayError) {
                        q.add(err);
                    } else {
                        q.setFirst(err);
                    }
                    return;
                }

                // This thread takes the emitting role and never releases it, so no later signal
                // can reach downstream after the error.
                done = true;
                emitting = true;
                reportError = false;
            }
        }
        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Completion is queued behind pending items without setting done; the drain stops once
            // it delivers the complete entry.
            if (emitting) {
                AppendOnlyLinkedArrayList q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    /**
     * Repeatedly takes the whole queue under the lock and replays it to downstream outside the
     * lock. It clears emitting only when it finds the queue empty. It returns early, leaving
     * emitting set, when accept reports that a terminal entry was delivered.
     */
    void drainLoop() {
        for (;;) {
            AppendOnlyLinkedArrayList q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                // Detaching the queue lets other threads start a fresh one while this batch is
                // being replayed.
                queue = null;
            }
            if (q.accept(downstream)) {
                return;
            }
        }
    }
}
