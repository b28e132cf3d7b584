/*
 * Binds a layout whose root is a RelativeLayout holding one required SparkButton, exposing the
 * button as a public field and the root through getRoot.
 */
package app.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;

public final class ActionButtonBinding implements ViewBinding {
	public final SparkButton button;
	private final RelativeLayout rootView;

	private ActionButtonBinding(RelativeLayout rootView, SparkButton button) {
		this.rootView = rootView;
		this.button = button;
	}

	/**
	 * Throws with the id's resource name instead of returning a partial binding; the view itself
	 * must be a RelativeLayout or the cast on return fails.
	 */
	public static ActionButtonBinding bind(View view) {
		SparkButton button = (SparkButton) ViewBindings.findChildViewById(view, R.id.actionButtonButton);
		if (button == null) {
			String resourceName = view.getResources().getResourceName(R.id.actionButtonButton);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		} else {
			return new ActionButtonBinding((RelativeLayout) view, button);
		}
	}

	@Override
	public RelativeLayout getRoot() {
		return this.rootView;
	}
}
