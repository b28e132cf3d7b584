/*
 * Inflates R.layout.main_layout, or wraps an existing tree from it, and binds a ConstraintLayout
 * root to a nested ConstraintLayout, a LinearLayout and two FragmentContainerViews. Both inflate
 * overloads end in bind, which checks each child in turn and throws with the missing ID's name.
 * The one-argument overload inflates with no parent and no attachment.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

public final class MainLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final FragmentContainerView fragmentFirst;

  @NonNull
  public final FragmentContainerView fragmentSecond;

  private MainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout linearContainer,
      @NonNull FragmentContainerView fragmentFirst,
      @NonNull FragmentContainerView fragmentSecond) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.linearContainer = linearContainer;
    this.fragmentFirst = fragmentFirst;
    this.fragmentSecond = fragmentSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container from which to create the root's
   * LayoutParams.
   */
  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent is used only to build the
    // root's LayoutParams and the explicit addView below does the attaching. An attachToParent of
    // true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child throws only after the root is already
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block with its ID.
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Looks up R.id.mainLinearContainer for the linearContainer field.
      id = R.id.mainLinearContainer;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.fragmentFirst;
      FragmentContainerView fragmentFirst = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFirst == null) {
        break missingId;
      }

      id = R.id.fragmentSecond;
      FragmentContainerView fragmentSecond = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSecond == null) {
        break missingId;
      }

      // Both fragment containers are only located here; this class adds no fragments to them.
      return new MainLayoutBinding((ConstraintLayout) rootView, contentLayout, linearContainer,
          fragmentFirst, fragmentSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
