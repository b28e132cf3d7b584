package app.binding2;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.view.PhotoView;
import lt.selnenex.spark.view.SparkButton;

/**
 * Binds the photo gallery: four photo views and an action button inside a NestedScrollView root.
 */
public final class PhotoGalleryBinding implements ViewBinding {
   public final SparkButton actionButton;
   public final PhotoView photo1;
   public final PhotoView photo2;
   public final PhotoView photo3;
   public final PhotoView photo4;
   private final NestedScrollView root;

   private PhotoGalleryBinding(NestedScrollView root, PhotoView photo1, PhotoView photo2, PhotoView photo3, PhotoView photo4, SparkButton actionButton) {
      this.root = root;
      this.photo1 = photo1;
      this.photo2 = photo2;
      this.photo3 = photo3;
      this.photo4 = photo4;
      this.actionButton = actionButton;
   }

   public static PhotoGalleryBinding bind(View rootView) {
      // id is advanced before each lookup so the exception reports the first absent child.
      int id = 2131362770;
      PhotoView photo1 = (PhotoView)ViewBindings.findChildViewById(rootView, 2131362770);
      if (photo1 != null) {
         id = 2131362771;
         PhotoView photo2 = (PhotoView)ViewBindings.findChildViewById(rootView, 2131362771);
         if (photo2 != null) {
            id = 2131362773;
            PhotoView photo3 = (PhotoView)ViewBindings.findChildViewById(rootView, 2131362773);
            if (photo3 != null) {
               id = 2131362774;
               PhotoView photo4 = (PhotoView)ViewBindings.findChildViewById(rootView, 2131362774);
               if (photo4 != null) {
                  id = 2131362775;
                  SparkButton actionButton = (SparkButton)ViewBindings.findChildViewById(rootView, 2131362775);
                  if (actionButton != null) {
                     // All five children must exist; the root must be a NestedScrollView or the
                     // cast throws.
                     return new PhotoGalleryBinding((NestedScrollView)rootView, photo1, photo2, photo3, photo4, actionButton);
                  }
               }
            }
         }
      }

      // getResourceName throws on an id absent from resources instead of producing this message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public NestedScrollView getRoot() {
      return this.root;
   }
}
