/*
 * Binds a NestedScrollView-rooted gallery of four PhotoView slots and one SparkButton. bind looks
 * up the photos in order from 1 to 4 and then the button. It returns a binding with all five
 * non-null, or throws with the name of the first ID it could not find.
 */
package app.binding2;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.PhotoView;
import lt.selnenex.spark.view.SparkButton;

public final class PhotoGalleryBinding implements ViewBinding {
   public final SparkButton actionButton;
   public final PhotoView photo1;
   public final PhotoView photo2;
   public final PhotoView photo3;
   public final PhotoView photo4;
   /**
    * The rootView passed to bind, cast to NestedScrollView; getRoot returns it.
    */
   private final NestedScrollView root;

   private PhotoGalleryBinding(NestedScrollView root, PhotoView photo1, PhotoView photo2, PhotoView photo3, PhotoView photo4, SparkButton actionButton) {
      this.root = root;
      this.photo1 = photo1;
      this.photo2 = photo2;
      this.photo3 = photo3;
      this.photo4 = photo4;
      this.actionButton = actionButton;
   }

   /**
    * Each lookup happens only if the previous one succeeded. id is set first, so a missing photo3
    * leaves id at R.id.photoGalleryPhoto3, and photo4 and the button are never searched for.
    */
   public static PhotoGalleryBinding bind(View rootView) {
      int id = R.id.photoGalleryPhoto1;
      PhotoView photo1 = (PhotoView)ViewBindings.findChildViewById(rootView, R.id.photoGalleryPhoto1);
      if (photo1 != null) {
         id = R.id.photoGalleryPhoto2;
         PhotoView photo2 = (PhotoView)ViewBindings.findChildViewById(rootView, R.id.photoGalleryPhoto2);
         if (photo2 != null) {
            id = R.id.photoGalleryPhoto3;
            PhotoView photo3 = (PhotoView)ViewBindings.findChildViewById(rootView, R.id.photoGalleryPhoto3);
            if (photo3 != null) {
               id = R.id.photoGalleryPhoto4;
               PhotoView photo4 = (PhotoView)ViewBindings.findChildViewById(rootView, R.id.photoGalleryPhoto4);
               if (photo4 != null) {
                  id = R.id.photoGalleryActionButton;
                  SparkButton actionButton = (SparkButton)ViewBindings.findChildViewById(rootView, R.id.photoGalleryActionButton);
                  if (actionButton != null) {
                     // The root is cast after all children are found. A root of another type
                     // throws ClassCastException here.
                     return new PhotoGalleryBinding((NestedScrollView)rootView, photo1, photo2, photo3, photo4, actionButton);
                  }
               }
            }
         }
      }

      // Reached only after a null lookup; the failing ID is reported by resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public NestedScrollView getRoot() {
      return this.root;
   }
}
