/*
 * Holds typed references to the views of an edit-text frame: an EditText, hint and error texts,
 * clear and trailing icons, a FrameLayout and a ConstraintLayout. bind resolves all seven by id
 * below the given root and builds the holder only when every one is found. The root is kept as a
 * plain View, so its type is never checked.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

public final class EditTextFrameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView trailingIcon;

  private EditTextFrameBinding(@NonNull View rootView, @NonNull EditText input,
      @NonNull TextView hintText, @NonNull ImageView clearIcon, @NonNull FrameLayout frame,
      @NonNull TextView errorText, @NonNull ImageView trailingIcon,
      @NonNull ConstraintLayout container) {
    // The constructor parameters come in lookup order rather than field order. Two TextViews and
    // two ImageViews share types, so swapping arguments in bind would still compile but would bind
    // the wrong views.
    this.rootView = rootView;
    this.container = container;
    this.clearIcon = clearIcon;
    this.frame = frame;
    this.errorText = errorText;
    this.hintText = hintText;
    this.input = input;
    this.trailingIcon = trailingIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextFrameBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // The labeled block is what carries the failed id to the throw: each step sets id before its
    // null check.
    missingId: {
      // The EditText is looked up under frame_input, not under an id named input.
      id = R.id.frame_input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // container is looked up as a child of rootView rather than taken to be the root, so the
      // layout must nest a ConstraintLayout with this id.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No cast is needed here, unlike the LinearLayout-rooted bindings, because rootView is
      // stored as a View.
      return new EditTextFrameBinding(rootView, input, hintText, clearIcon, frame, errorText,
          trailingIcon, container);
    }
    // Only the first missing id is reported. If several views are missing, the ones after it are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
