/*
 * Binds an input row made of an edit text, two labels and an icon found below a given root. bind
 * searches for the edit text first, then the labels, then the icon, and throws a
 * NullPointerException naming the first id it cannot find. Only a complete set produces an
 * instance, so all public fields are non-null.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

public final class InputFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ImageView iconImage;

  private InputFieldBinding(@NonNull View rootView, @NonNull EditText editText,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.editText = editText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldBinding bind(@NonNull View rootView) {
    // Carries the id of each lookup in turn; if only the icon is missing, the first three views
    // were found and the message names R.id.iconImage.
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.editText;
      // A root that is not a ViewGroup has no children to search, so every lookup returns null and
      // bind fails on R.id.editText.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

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

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new InputFieldBinding(rootView, editText, firstLabel, secondLabel, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
