/*
 * Binds an item made of an image, a chevron, a ProgressBar and an inner RelativeLayout, with a
 * RelativeLayout root. bind finds the four children by ID in a fixed order and builds the binding
 * only when all are present. Otherwise it throws with the resource name of the first missing ID.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lt.selnenex.spark.R;

public final class ItemProgressBinding implements ViewBinding {
   public final ImageView chevron;
   public final ImageView image;
   public final RelativeLayout layout;
   public final ProgressBar progress;
   /**
    * The rootView passed to bind, cast to RelativeLayout; getRoot returns it.
    */
   private final RelativeLayout root;

   private ItemProgressBinding(RelativeLayout root, ImageView image, RelativeLayout layout, ImageView chevron, ProgressBar progress) {
      this.root = root;
      this.image = image;
      this.layout = layout;
      this.chevron = chevron;
      this.progress = progress;
   }

   /**
    * Lookups stop at the first null. id is reassigned before each one so it always names the view
    * being searched for; for example, a missing chevron leaves id at R.id.itemProgressChevron.
    */
   public static ItemProgressBinding bind(View rootView) {
      int id = R.id.itemProgressImage;
      ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, R.id.itemProgressImage);
      if (image != null) {
         id = R.id.itemProgressLayout;
         RelativeLayout layout = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.itemProgressLayout);
         if (layout != null) {
            id = R.id.itemProgressChevron;
            ImageView chevron = (ImageView)ViewBindings.findChildViewById(rootView, R.id.itemProgressChevron);
            if (chevron != null) {
               id = R.id.itemProgressProgress;
               ProgressBar progress = (ProgressBar)ViewBindings.findChildViewById(rootView, R.id.itemProgressProgress);
               if (progress != null) {
                  // The root is cast after all children are found. A non-RelativeLayout root
                  // raises ClassCastException rather than the missing-view exception.
                  return new ItemProgressBinding((RelativeLayout)rootView, image, layout, chevron, progress);
               }
            }
         }
      }

      // The failing ID's resource name is appended to the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public RelativeLayout getRoot() {
      return this.root;
   }
}
