/*
 * Wraps an already inflated view as a ViewBinding with no child lookups. bind rejects null with a
 * NullPointerException whose message is rootView, and getRoot returns the same view.
 */
package app.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RootViewBinding implements ViewBinding {
	private final View rootView;

	private RootViewBinding(View rootView) {
		this.rootView = rootView;
	}

	public static RootViewBinding bind(View view) {
		StringBuilder message;
		if (view != null) {
			return new RootViewBinding(view);
		} else {
			message = new StringBuilder();
			message.append("rootView");
			throw new NullPointerException(message.toString());
		}
	}

	@Override
	public View getRoot() {
		return this.rootView;
	}
}
