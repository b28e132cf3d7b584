/*
 * Lets several threads call onNext, onError and onComplete while the downstream sees one call at a
 * time. The first caller becomes the emitter and signals downstream outside the lock. Other
 * callers add their signal to a shared queue under the lock and return. The emitter drains that
 * queue before giving up the role. After a terminal signal, later values are dropped and later
 * errors go to the global RxJavaPlugins handler.
 */
package app.rx;

import io.reactivex.FlowableSubscriber;

import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import io.reactivex.internal.util.NotificationLite;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

/**
 * Serializes calls to the downstream subscriber's methods so signals don't run in parallel.
 */
public final class SerializedSubscriber implements FlowableSubscriber, Subscription {

    /**
     * Receives every signal, never two at once.
     */
    final Subscriber downstream;

    /**
     * When true, an error that arrives during emission is appended after the queued values instead
     * of going ahead of them.
     */
    final boolean delayError;

    public SerializedSubscriber(Subscriber downstream) {
        this(downstream, false);
    }

    public SerializedSubscriber(Subscriber downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void cancel() {
        // Cancel and request are forwarded straight to upstream, without serialization.
        upstream.cancel();
    }

    @Override
    public void onNext(Object t) {
        // Fast check without the lock. It is repeated inside the lock because another thread may
        // finish between the two checks.
        if (done) {
            return;
        }
        // A null value cancels upstream and turns into an error, so the stream ends instead of
        // passing the null on.
        if (t == null) {
            upstream.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread is emitting, so the value is queued for that thread to deliver and
            // this call returns at once.
            if (emitting) {
                AppendOnlyLinkedArrayList queue = this.queue;
                if (queue == null) {
                    queue = new AppendOnlyLinkedArrayList(4);
                    this.queue = queue;
                }
                queue.add(NotificationLite.next(t));
                return;
            }
            // This thread becomes the emitter. The downstream call happens outside the lock so
            // other threads can queue signals meanwhile.
            emitting = true;
        }

        downstream.onNext(t);

        // Delivers anything other threads queued while downstream.onNext was running.
        drainLoop();
    }

    @Override
    public void onError(Throwable t) {
        // An error after termination goes to the global handler instead of being lost.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else
            if (emitting) {
                done = true;
                AppendOnlyLinkedArrayList queue = this.queue;
                if (queue == null) {
                    queue = new AppendOnlyLinkedArrayList(4);
                    this.queue = queue;
                }
                Object error = NotificationLite.error(t);
                // Appending keeps queued values ahead of the error. setFirst puts it at the head,
                // so the drain stops on it before those values.
                if (delayError) {
                    queue.add(error);
                } else {
                    queue.setFirst(error);
                }
                return;
            } else {
                // No one is emitting, so this thread marks the stream done and takes the emitter
                // role for the final call.
                reportError = false;
                done = true;
                emitting = true;
            }
        }

        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }

        // Terminal call, so no drain follows, and emitting stays true to block later signals.
        downstream.onError(t);
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Accepts only the first subscription; SubscriptionHelper.validate cancels any later one.
        if (SubscriptionHelper.validate(upstream, s)) {
            upstream = s;
            // Downstream is given this wrapper, so its request and cancel reach upstream through
            // it.
            downstream.onSubscribe(this);
        }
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
            if (emitting) {
                AppendOnlyLinkedArrayList queue = this.queue;
                if (queue == null) {
                    queue = new AppendOnlyLinkedArrayList(4);
                    this.queue = queue;
                }
                // Queued like a value, so the emitter delivers completion after the earlier queued
                // signals.
                queue.add(NotificationLite.complete());
                return;
            }
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    /**
     * Non-null only while signals wait for the emitter. It is read and written under the lock.
     */
    AppendOnlyLinkedArrayList queue;
    boolean emitting;

    Subscription upstream;
    volatile boolean done;

    /**
     * Repeats until a pass finds the queue empty or delivers a terminal signal.
     */
    void drainLoop() {
        for (;;) {
            AppendOnlyLinkedArrayList q;
            synchronized (this) {
                q = queue;
                // Nothing is waiting, so the emitter role is released and the next caller may emit
                // directly.
                if (q == null) {
                    emitting = false;
                    return;
                }
                // The batch is detached so new signals start a fresh queue while this one is
                // replayed outside the lock.
                queue = null;
            }

            // accept replays the batch and returns true once it delivers a terminal signal.
            // Returning here leaves emitting true, so no later signal reaches downstream.
            if (q.accept(downstream)) {
                return;
            }
        }
    }
}
