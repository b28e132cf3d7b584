/*
 * Holds direct references to a text field and three labels found under a given root view. bind is
 * the only way to build an instance: it looks up each required id in a fixed order, then either
 * returns a fully populated binding or throws, so every public field is non-null once an instance
 * exists.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

public final class CounterInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final EditText editText;

  private CounterInputBinding(@NonNull View rootView, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull EditText editText) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterInputBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found; if
    // firstLabel and secondLabel exist but thirdLabel does not, id is R.id.thirdLabel when the
    // block exits and counterEditText is never searched.
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.counterEditText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new CounterInputBinding(rootView, firstLabel, secondLabel, thirdLabel, editText);
    }
    // Resolves the numeric id to its resource name, so the message names the view the layout lacks
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
