/*
 * Binds the form actions layout. inflate creates the layout from its resource, optionally adds it
 * to a parent, and passes the root to bind, which looks up two buttons, an edit text and two text
 * views by id. The root must be a LinearLayout, because bind casts it for the root field. Callers
 * either inflate through this class or call bind on a view they have already inflated.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;

public final class FormActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SparkButton submitButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SparkButton cancelButton;

  @NonNull
  public final TextView subtitleText;

  private FormActionsBinding(@NonNull LinearLayout rootView, @NonNull SparkButton submitButton,
      @NonNull EditText editText, @NonNull TextView titleText, @NonNull SparkButton cancelButton,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.editText = editText;
    this.titleText = titleText;
    this.cancelButton = cancelButton;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching. The parent's layout params are still
    // applied, but the view is added only by the explicit addView below.
    View root = inflater.inflate(R.layout.form_actions, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so a freshly inflated root and a root supplied by the caller go
    // through the same lookups.
    return bind(root);
  }

  @NonNull
  public static FormActionsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so that its id is reported.
    int id;
    missingId: {
      id = R.id.submitButton;
      SparkButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      SparkButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all five
      // children were found.
      return new FormActionsBinding((LinearLayout) rootView, submitButton, editText, titleText,
          cancelButton, subtitleText);
    }
    // id holds the first failed lookup; for a root missing only cancelButton, the message names
    // cancelButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
