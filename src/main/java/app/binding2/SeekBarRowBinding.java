package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a row holding a seek bar, an inner layout and a title; all three are required.
 */
public final class SeekBarRowBinding implements ViewBinding {
   public final LinearLayout layout;
   public final SeekBar seekBar;
   private final LinearLayout root;
   public final TextView title;

   private SeekBarRowBinding(LinearLayout root, SeekBar seekBar, LinearLayout layout, TextView title) {
      this.root = root;
      this.seekBar = seekBar;
      this.layout = layout;
      this.title = title;
   }

   public static SeekBarRowBinding bind(View rootView) {
      // id records the lookup in progress so the failure names the missing view.
      int id = 2131363200;
      SeekBar seekBar = (SeekBar)ViewBindings.findChildViewById(rootView, 2131363200);
      if (seekBar != null) {
         id = 2131363201;
         LinearLayout layout = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131363201);
         if (layout != null) {
            id = 2131363202;
            TextView title = (TextView)ViewBindings.findChildViewById(rootView, 2131363202);
            if (title != null) {
               // The root must be a LinearLayout or the cast throws.
               return new SeekBarRowBinding((LinearLayout)rootView, seekBar, layout, title);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public LinearLayout getRoot() {
      return this.root;
   }
}
