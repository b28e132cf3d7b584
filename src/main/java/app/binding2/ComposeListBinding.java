/*
 * Binds a ConstraintLayout screen that holds a ComposeView and two RecyclerViews. bind resolves
 * the three children by id in order and stops at the first one absent, throwing a
 * NullPointerException with its resource name. The root itself is never looked up by id; it is
 * cast and stored twice, so getRoot() and rootLayout always return the same object.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import lt.selnenex.spark.R;

public final class ComposeListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ComposeListBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeView,
      @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.firstList = firstList;
    this.secondList = secondList;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeListBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched, so the error after the block reports exactly the
    // child that was missing.
    int id;
    missingId: {
      id = R.id.composeView;
      // The lookup covers only descendants of rootView; a ComposeView at the root itself would not
      // be found.
      ComposeView composeView = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.composeListFirstList;
      RecyclerView firstList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.composeListSecondList;
      RecyclerView secondList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      // the root view is exposed both as the root and as its own view field
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // A root of any other type fails at the cast above with ClassCastException, before any
      // binding object is created.
      return new ComposeListBinding(rootLayout, composeView, firstList,
          secondList, rootLayout);
    }
    // Reached only through a break. Because every lookup sets id first, the resource name here is
    // always the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
