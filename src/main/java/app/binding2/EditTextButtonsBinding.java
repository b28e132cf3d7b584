/*
 * Holds typed references to the edit_text_buttons layout: a LinearLayout root with two
 * SparkButtons, an EditText and a message TextView. inflate builds the layout detached, adds it to
 * the parent only on request, then hands it to bind. bind resolves every child by id and throws if
 * any child is absent, so a returned instance never has a missing view.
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

public final class EditTextButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SparkButton firstButton;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final SparkButton secondButton;

  private EditTextButtonsBinding(@NonNull LinearLayout rootView, @NonNull SparkButton firstButton,
      @NonNull EditText input, @NonNull SparkButton secondButton, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.input = input;
    this.secondButton = secondButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout's own root, which bind
    // can cast. attachToParent=true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.edit_text_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextButtonsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Every lookup first stores its id in id. A break therefore leaves the id of the failed view
    // in id, while success returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.first_button;
      SparkButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.second_button;
      SparkButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new EditTextButtonsBinding((LinearLayout) rootView, firstButton, input, secondButton,
          messageText);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // layout id. An id with no resource would make this call throw its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
