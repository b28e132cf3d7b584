package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.view.CarBenefitView;
import lt.selnenex.spark.view.PayWithSpinner;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.legacy.BatteryPercentageView;

/**
 * Binds the car details screen; all twenty-two children are required and looked up by id.
 */
public final class CarDetailsBinding implements ViewBinding {
   public final BatteryPercentageView battery;
   public final CarBenefitView benefit1;
   public final CarBenefitView benefit2;
   public final CarBenefitView benefit3;
   public final CarBenefitView benefit4;
   public final SparkButton primaryButton;
   public final SparkButton secondaryButton;
   public final ComposeView composeView;
   public final ConstraintLayout details;
   public final FrameLayout frame;
   public final FrameLayout overlay;
   public final LinearLayout footer;
   public final LinearLayout priceRow;
   public final PayWithSpinner paySpinner;
   public final TextView caption;
   public final TextView hint;
   public final TextView note;
   public final TextView price;
   public final TextView subtitle;
   public final ImageView icon;
   public final TextView title;
   public final ConstraintLayout summary;
   private final ConstraintLayout root;

   private CarDetailsBinding(ConstraintLayout root, FrameLayout frame, ConstraintLayout summary, ConstraintLayout details, CarBenefitView benefit1, CarBenefitView benefit2, CarBenefitView benefit3, CarBenefitView benefit4, TextView title, BatteryPercentageView battery, PayWithSpinner paySpinner, LinearLayout priceRow, ImageView icon, TextView price, LinearLayout footer, TextView subtitle, TextView caption, SparkButton primaryButton, SparkButton secondaryButton, TextView note, TextView hint, ComposeView composeView, FrameLayout overlay) {
      this.root = root;
      this.frame = frame;
      this.summary = summary;
      this.details = details;
      this.benefit1 = benefit1;
      this.benefit2 = benefit2;
      this.benefit3 = benefit3;
      this.benefit4 = benefit4;
      this.title = title;
      this.battery = battery;
      this.paySpinner = paySpinner;
      this.priceRow = priceRow;
      this.icon = icon;
      this.price = price;
      this.footer = footer;
      this.subtitle = subtitle;
      this.caption = caption;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.note = note;
      this.hint = hint;
      this.composeView = composeView;
      this.overlay = overlay;
   }

   public static CarDetailsBinding bind(View rootView) {
      // The frame, summary and benefit ids equal those looked up in the car benefits binding, so
      // both bindings find the same ids in their layouts.
      int id = 2131362149;
      FrameLayout frame = (FrameLayout)ViewBindings.findChildViewById(rootView, 2131362149);
      if (frame != null) {
         id = 2131362154;
         ConstraintLayout summary = (ConstraintLayout)ViewBindings.findChildViewById(rootView, 2131362154);
         if (summary != null) {
            id = 2131362162;
            ConstraintLayout details = (ConstraintLayout)ViewBindings.findChildViewById(rootView, 2131362162);
            if (details != null) {
               id = 2131362210;
               CarBenefitView benefit1 = (CarBenefitView)ViewBindings.findChildViewById(rootView, 2131362210);
               if (benefit1 != null) {
                  id = 2131362214;
                  CarBenefitView benefit2 = (CarBenefitView)ViewBindings.findChildViewById(rootView, 2131362214);
                  if (benefit2 != null) {
                     id = 2131362215;
                     CarBenefitView benefit3 = (CarBenefitView)ViewBindings.findChildViewById(rootView, 2131362215);
                     if (benefit3 != null) {
                        id = 2131362217;
                        CarBenefitView benefit4 = (CarBenefitView)ViewBindings.findChildViewById(rootView, 2131362217);
                        if (benefit4 != null) {
                           // From here the ids differ from the benefits layout, for example title
                           // is looked up by a separate id.
                           id = 2131362225;
                           TextView title = (TextView)ViewBindings.findChildViewById(rootView, 2131362225);
                           if (title != null) {
                              id = 2131362226;
                              BatteryPercentageView battery = (BatteryPercentageView)ViewBindings.findChildViewById(rootView, 2131362226);
                              if (battery != null) {
                                 id = 2131362227;
                                 PayWithSpinner paySpinner = (PayWithSpinner)ViewBindings.findChildViewById(rootView, 2131362227);
                                 if (paySpinner != null) {
                                    id = 2131362228;
                                    LinearLayout priceRow = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362228);
                                    if (priceRow != null) {
                                       id = 2131362229;
                                       ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, 2131362229);
                                       if (icon != null) {
                                          id = 2131362230;
                                          TextView price = (TextView)ViewBindings.findChildViewById(rootView, 2131362230);
                                          if (price != null) {
                                             id = 2131362231;
                                             LinearLayout footer = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362231);
                                             if (footer != null) {
                                                id = 2131362232;
                                                TextView subtitle = (TextView)ViewBindings.findChildViewById(rootView, 2131362232);
                                                if (subtitle != null) {
                                                   id = 2131362234;
                                                   TextView caption = (TextView)ViewBindings.findChildViewById(rootView, 2131362234);
                                                   if (caption != null) {
                                                      id = 2131362235;
                                                      SparkButton primaryButton = (SparkButton)ViewBindings.findChildViewById(rootView, 2131362235);
                                                      if (primaryButton != null) {
                                                         id = 2131362236;
                                                         SparkButton secondaryButton = (SparkButton)ViewBindings.findChildViewById(rootView, 2131362236);
                                                         if (secondaryButton != null) {
                                                            id = 2131362237;
                                                            TextView note = (TextView)ViewBindings.findChildViewById(rootView, 2131362237);
                                                            if (note != null) {
                                                               id = 2131362272;
                                                               TextView hint = (TextView)ViewBindings.findChildViewById(rootView, 2131362272);
                                                               if (hint != null) {
                                                                  // Lookups stop at the first missing view, so later
                                                                  // children are not checked when an earlier one is
                                                                  // absent.
                                                                  id = 2131362332;
                                                                  ComposeView composeView = (ComposeView)ViewBindings.findChildViewById(rootView, 2131362332);
                                                                  if (composeView != null) {
                                                                     id = 2131363517;
                                                                     FrameLayout overlay = (FrameLayout)ViewBindings.findChildViewById(rootView, 2131363517);
                                                                     if (overlay != null) {
                                                                        // Constructor argument order must match the
                                                                        // parameter list; several neighbours share a type,
                                                                        // so a swap compiles but binds the wrong view.
                                                                        return new CarDetailsBinding((ConstraintLayout)rootView, frame, summary, details, benefit1, benefit2, benefit3, benefit4, title, battery, paySpinner, priceRow, icon, price, footer, subtitle, caption, primaryButton, secondaryButton, note, hint, composeView, overlay);
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id holds the last attempted lookup, so the message names the first missing child; an id
      // unknown to resources makes getResourceName throw instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
