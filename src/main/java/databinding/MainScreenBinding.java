/*
 * Binds fragment_map's six required views by id onto fields; bind looks them up in a fixed order
 * and throws naming the first one absent. The class offers bind alone, so the caller inflates the
 * layout and passes its root, which must be a CoordinatorLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

/**
 * Holder for fragment_map, the map screen: the sheet's list, the cars' progress, the unread-messages
 * icon, and the top bar (tailLayout) with its centred header (motionLayout) and the menu buttons
 * (menuContainer).
 */
public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from R.id.recyclerList, not from an id of the same name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ContentLoadingProgressBar carsProgress;

  @NonNull
  public final ImageView notificationIcon;

  /**
   * Typed as a plain View, so calls particular to its layout need a cast.
   */
  @NonNull
  public final View motionLayout;

  /**
   * Bound from R.id.actionsLinear.
   */
  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final ConstraintLayout tailLayout;

  private MainScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull ContentLoadingProgressBar carsProgress, @NonNull ImageView notificationIcon, @NonNull View motionLayout,
      @NonNull LinearLayout menuContainer, @NonNull ConstraintLayout tailLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.carsProgress = carsProgress;
    this.notificationIcon = notificationIcon;
    this.motionLayout = motionLayout;
    this.menuContainer = menuContainer;
    this.tailLayout = tailLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup; on break, id names the view that was not found and the
    // message below reports it.
    missingId: {
      id = R.id.recyclerList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.carsProgress;
      ContentLoadingProgressBar carsProgress = ViewBindings.findChildViewById(rootView, id);
      if (carsProgress == null) {
        break missingId;
      }

      id = R.id.notificationIcon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      View motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.actionsLinear;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.tailLayout;
      // tailLayout is the last one checked; the constructor is reached only when all six were
      // found.
      ConstraintLayout tailLayout = ViewBindings.findChildViewById(rootView, id);
      if (tailLayout == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a fragment_map with another root type throws
      // ClassCastException here.
      return new MainScreenBinding((CoordinatorLayout) rootView, recyclerView, carsProgress,
          notificationIcon, motionLayout, menuContainer, tailLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, such as package:id/carsProgress, goes into a NullPointerException rather
    // than leaving a field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
