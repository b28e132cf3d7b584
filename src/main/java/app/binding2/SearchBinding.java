/*
 * Binds a ConstraintLayout root to seven children: a ComposeView, two SparkEditText inputs, a
 * RecyclerView, a plain View, a TextView and a SparkButton. It also exposes the root itself as
 * rootLayoutRef. bind resolves the seven children in order and throws with the first missing ID's
 * name. The root reference needs no lookup, so it can never be the missing view.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.SparkEditText;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final SparkEditText searchInput;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Declared as a plain View, so a view of any class under R.id.dividerView satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  /**
   * Bound from R.id.searchTitleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final SparkEditText secondaryInput;

  @NonNull
  public final SparkButton actionButton;

  /**
   * The same object that getRoot returns, published under a public field name.
   */
  @NonNull
  public final ConstraintLayout rootLayoutRef;

  private SearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull SparkEditText searchInput,
      @NonNull RecyclerView recyclerList, @NonNull View dividerView, @NonNull TextView titleText,
      @NonNull SparkEditText secondaryInput, @NonNull SparkButton actionButton,
      @NonNull ConstraintLayout rootLayoutRef) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.searchInput = searchInput;
    this.recyclerList = recyclerList;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.secondaryInput = secondaryInput;
    this.actionButton = actionButton;
    this.rootLayoutRef = rootLayoutRef;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All seven lookups run before the root is cast. A missing R.id.actionButton is the last
   * possible lookup failure and is reported only after the six earlier views were found.
   */
  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block with its ID.
    int id;
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.searchInput;
      SparkEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.searchTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.secondaryInput;
      SparkEditText secondaryInput = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInput == null) {
        break missingId;
      }

      id = R.id.actionButton;
      SparkButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, because the child lookups search only beneath
      // the root and could not return it. The cast fails with ClassCastException for a root that
      // is not a ConstraintLayout.
      ConstraintLayout rootLayoutRef = (ConstraintLayout) rootView;

      // The root is cast a second time here; both casts yield the same object, so rootLayoutRef ==
      // getRoot().
      return new SearchBinding((ConstraintLayout) rootView, composeView, searchInput, recyclerList,
          dividerView, titleText, secondaryInput, actionButton, rootLayoutRef);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
