/*
 * Binds a row made of a title, a subtitle, an icon and a LinearLayout list. bind looks up the four
 * children by ID in order and throws, naming the first one missing, if any lookup returns null.
 * The root is kept as the view passed in, whatever its type.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lt.selnenex.spark.R;

public final class InfoRowBinding implements ViewBinding {
   public final ImageView icon;
   public final LinearLayout list;
   /**
    * Typed as plain View because bind never casts rootView, so any view type can serve as the root
    * here.
    */
   private final View root;
   public final TextView subtitle;
   public final TextView title;

   private InfoRowBinding(View root, TextView title, LinearLayout list, ImageView icon, TextView subtitle) {
      this.root = root;
      this.title = title;
      this.list = list;
      this.icon = icon;
      this.subtitle = subtitle;
   }

   /**
    * id always holds the ID of the lookup in progress. If subtitle is the only missing view, the
    * exception names R.id.infoRowSubtitle.
    */
   public static InfoRowBinding bind(View rootView) {
      int id = R.id.infoRowTitle;
      TextView title = (TextView)ViewBindings.findChildViewById(rootView, R.id.infoRowTitle);
      if (title != null) {
         id = R.id.infoRowList;
         LinearLayout list = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.infoRowList);
         if (list != null) {
            id = R.id.infoRowIcon;
            ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.infoRowIcon);
            if (icon != null) {
               id = R.id.infoRowSubtitle;
               TextView subtitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.infoRowSubtitle);
               if (subtitle != null) {
                  return new InfoRowBinding(rootView, title, list, icon, subtitle);
               }
            }
         }
      }

      // Only reached after a null lookup. The numeric ID is turned into its resource name for the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
