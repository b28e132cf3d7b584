/*
 * Binds an already-inflated card-list layout. bind looks up four required children of the given
 * root by id, in a fixed order, and wraps them with the root in an immutable holder. The root must
 * be a ConstraintLayout, because bind casts it for both the root field and contentLayout. Callers
 * read the public fields directly, and getRoot returns the same root that was passed to bind.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

public final class CardListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind also stores the same object in contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CardView secondCard;

  /**
   * Not looked up by id: bind stores the cast root here, so this field and getRoot refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private CardListBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeView,
      @NonNull CardView firstCard, @NonNull RecyclerView list, @NonNull CardView secondCard,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.firstCard = firstCard;
    this.list = list;
    this.secondCard = secondCard;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so that its id is reported.
    int id;
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.firstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.secondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      // The content layout is the root view itself.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // four lookups have succeeded.
      return new CardListBinding((ConstraintLayout) rootView, composeView, firstCard, list,
          secondCard, contentLayout);
    }
    // Reached only by a break, and id still holds the last id tried. With composeView present and
    // firstCard absent, the message names the firstCard resource in its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
