package observers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Abstract base class for implementing a downstream Observer with support for
 * fusion.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {

	/** The downstream observer. */
	protected final Observer<? super R> downstream;

	/** The upstream's QueueDisposable if not null. */
	protected QueueDisposable<T> queueDisposable;

	/** The upstream's disposable. */
	protected Disposable upstream;

	/** Flag indicating no further onXXX method should be called. */
	protected boolean done;

	/**
	 * Indicates the fusion mode in use as returned by
	 * {@link QueueDisposable#requestFusion(int)}.
	 */
	protected int sourceMode;

	/**
	 * Construct a BasicFuseableObserver by wrapping the given actual
	 * downstream Observer.
	 *
	 * @param downstream the actual downstream Observer, not null (not verified)
	 */
	public BasicFuseableObserver(Observer<? super R> downstream) {
		this.downstream = downstream;
	}

	@Override
	public final void onSubscribe(Disposable d) {
		// validate keeps only the first Disposable; a second one is disposed and reported to the
		// global handler, and this method does nothing more.
		if (DisposableHelper.validate(this.upstream, d)) {
			this.upstream = d;
			// Stays null for an upstream without fusion support, which makes
			// transitiveBoundaryFusion return NONE.
			if (d instanceof QueueDisposable) {
				this.queueDisposable = (QueueDisposable<T>) d;
			}

			// Returning false from shouldFuse skips both the downstream onSubscribe and onStart.
			if (shouldFuse()) {
				downstream.onSubscribe(this);

				// Runs after the downstream has this observer, so the downstream may already have
				// requested fusion or disposed.
				onStart();
			}
		}
	}

	/**
	 * Called after the downstream has received this observer in onSubscribe.
	 */
	protected void onStart() {
	}

	/**
	 * Check if fusion should be enabled.
	 *
	 * @return true if fusion should be enabled
	 */
	protected boolean shouldFuse() {
		return true;
	}

	@Override
	public void onError(Throwable t) {
		// A second terminal error cannot go downstream, so it goes to the global handler instead
		// of being lost.
		if (done) {
			RxJavaPlugins.onError(t);
			return;
		}
		done = true;
		downstream.onError(t);
	}

	@Override
	public void onComplete() {
		if (done) {
			return;
		}
		done = true;
		downstream.onComplete();
	}

	/**
	 * Not supported; always throws.
	 */
	@Override
	public final boolean offer(R e) {
		throw new UnsupportedOperationException("Should not be called!");
	}

	/**
	 * Calls {@link Exceptions#throwIfFatal(Throwable)}, disposes the upstream and calls
	 * {@link #onError(Throwable)} with the supplied exception.
	 *
	 * @param t the exception
	 */
	protected final void fail(Throwable t) {
		// Fatal errors are rethrown at once; others cancel the upstream first, then pass through
		// onError so the done flag still guards the downstream.
		Exceptions.throwIfFatal(t);
		upstream.dispose();
		onError(t);
	}

	/**
	 * Calls the {@link QueueDisposable#requestFusion(int)} and saves the established mode if
	 * any and returns that mode.
	 *
	 * @param mode the requested fusion mode
	 * @return the establish fusion mode or {@link QueueFuseable#NONE}
	 */
	protected final int transitiveBoundaryFusion(int mode) {
		QueueDisposable<T> qd = this.queueDisposable;
		if (qd != null) {
			// A request that includes BOUNDARY is not forwarded and yields NONE.
			if ((mode & QueueFuseable.BOUNDARY) == 0) {
				int m = qd.requestFusion(mode);
				// sourceMode changes only when the upstream accepts a mode.
				if (m != QueueFuseable.NONE) {
					this.sourceMode = m;
				}
				return m;
			}
		}
		return QueueFuseable.NONE;
	}

	@Override
	public boolean isEmpty() {
		// Valid only after fusion was established; with a non-fusable upstream queueDisposable is
		// null.
		return queueDisposable.isEmpty();
	}

	@Override
	public void clear() {
		queueDisposable.clear();
	}

	@Override
	public void dispose() {
		upstream.dispose();
	}

	@Override
	public boolean isDisposed() {
		return upstream.isDisposed();
	}

}
