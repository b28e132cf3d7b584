/*
 * Binds a LinearLayout row holding a SeekBar, an inner LinearLayout and a title. bind finds the
 * three children by ID in order and builds the binding only if all exist. Otherwise it throws,
 * naming the first missing ID.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lt.selnenex.spark.R;

public final class SeekBarRowBinding implements ViewBinding {
   public final LinearLayout layout;
   public final SeekBar seekBar;
   /**
    * The rootView given to bind, cast to LinearLayout and returned by getRoot.
    */
   private final LinearLayout root;
   public final TextView title;

   private SeekBarRowBinding(LinearLayout root, SeekBar seekBar, LinearLayout layout, TextView title) {
      this.root = root;
      this.seekBar = seekBar;
      this.layout = layout;
      this.title = title;
   }

   /**
    * The lookup order is SeekBar, then layout, then title. id tracks the current one, so the
    * exception names the first view not found.
    */
   public static SeekBarRowBinding bind(View rootView) {
      int id = R.id.seekBarRowSeekBar;
      SeekBar seekBar = (SeekBar)ViewBindings.findChildViewById(rootView, R.id.seekBarRowSeekBar);
      if (seekBar != null) {
         id = R.id.seekBarRowLayout;
         LinearLayout layout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.seekBarRowLayout);
         if (layout != null) {
            id = R.id.seekBarRowTitle;
            TextView title = (TextView)ViewBindings.findChildViewById(rootView, R.id.seekBarRowTitle);
            if (title != null) {
               return new SeekBarRowBinding((LinearLayout)rootView, seekBar, layout, title);
            }
         }
      }

      // Only reached when a lookup returned null; the ID's resource name goes into the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public LinearLayout getRoot() {
      return this.root;
   }
}
