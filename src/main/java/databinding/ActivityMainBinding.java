/*
 * Binds activity_main's two required frames by id, failing at once if either is absent. inflate
 * always inflates unattached and then attaches by hand, and both paths end in bind, which checks
 * each id in turn.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

/**
 * Holder for activity_main: a FrameLayout root with the content frame that holds both nav hosts
 * and the offline banner.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout baseContent;

  @NonNull
  public final FrameLayout baseNoInternetView;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout baseContent,
      @NonNull FrameLayout baseNoInternetView) {
    this.rootView = rootView;
    this.baseContent = baseContent;
    this.baseNoInternetView = baseNoInternetView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root, not the parent,
    // even when it is attached below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first view that was not
    // found.
    missingId: {
      id = R.id.baseContent;
      FrameLayout baseContent = ViewBindings.findChildViewById(rootView, id);
      if (baseContent == null) {
        break missingId;
      }

      id = R.id.baseNoInternetView;
      FrameLayout baseNoInternetView = ViewBindings.findChildViewById(rootView, id);
      if (baseNoInternetView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout with another root type fails here with a
      // ClassCastException.
      return new ActivityMainBinding((FrameLayout) rootView, baseContent, baseNoInternetView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
