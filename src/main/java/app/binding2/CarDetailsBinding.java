/*
 * Binds a ConstraintLayout-rooted hierarchy of summary and detail views. These include four
 * CarBenefitView rows, a battery view, a payment spinner, a price row, two SparkButtons, a
 * ComposeView and an overlay frame. bind resolves all 22 children by ID, one after another, and
 * builds the binding only if none is missing. Otherwise it throws with the name of the first
 * absent ID. Several fields are filled from IDs whose names do not match the field, mixing
 * carBenefits and carBottomSheet IDs with carDetails ones, so check the lookup in bind before
 * renaming or moving a view.
 */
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

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.CarBenefitView;
import lt.selnenex.spark.view.PayWithSpinner;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.legacy.BatteryPercentageView;

public final class CarDetailsBinding implements ViewBinding {
   /**
    * Filled from R.id.carBottomSheetBatteryView, not from a carDetails ID.
    */
   public final BatteryPercentageView battery;
   /**
    * The four benefit rows use the same carBenefitsBenefit1 to carBenefitsBenefit4 IDs that
    * CarBenefitsBinding looks up.
    */
   public final CarBenefitView benefit1;
   public final CarBenefitView benefit2;
   public final CarBenefitView benefit3;
   public final CarBenefitView benefit4;
   public final SparkButton primaryButton;
   public final SparkButton secondaryButton;
   /**
    * A ComposeView, which hosts Jetpack Compose content inside this view hierarchy. It is found
    * under R.id.carDetailsComposeView.
    */
   public final ComposeView composeView;
   /**
    * Filled from R.id.carDetailsDetails. It is the second ConstraintLayout, distinct from summary.
    */
   public final ConstraintLayout details;
   /**
    * Filled from R.id.carBenefitsFrame, the same ID CarBenefitsBinding uses for its frame.
    */
   public final FrameLayout frame;
   public final FrameLayout overlay;
   public final LinearLayout footer;
   public final LinearLayout priceRow;
   public final PayWithSpinner paySpinner;
   /**
    * Filled from R.id.carBottomSheetTitleText, so the field name and the ID differ.
    */
   public final TextView caption;
   /**
    * Filled from R.id.carBottomSheetSubtitleText, so the field name and the ID differ.
    */
   public final TextView hint;
   public final TextView note;
   public final TextView price;
   public final TextView subtitle;
   public final ImageView icon;
   public final TextView title;
   /**
    * Filled from R.id.carBenefitsConstraint, the ID CarBenefitsBinding uses for its constraint
    * field.
    */
   public final ConstraintLayout summary;
   /**
    * Returned by getRoot. It is the rootView given to bind, cast to ConstraintLayout.
    */
   private final ConstraintLayout root;

   /**
    * Private, so only bind creates instances, and only after all 22 lookups return non-null views.
    * Parameter order follows the lookup order in bind.
    */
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

   /**
    * Lookups run in a fixed order, each nested under the previous null check, and id is updated
    * just before each one. When any lookup returns null, the nest unwinds with id holding that
    * view's ID. For example, if everything up to paySpinner is found but R.id.carDetailsPriceRow
    * is absent, the loop stops there and the later views such as icon and price are never searched
    * for. The order therefore decides which missing view is reported when several are absent.
    */
   public static CarDetailsBinding bind(View rootView) {
      int id = R.id.carBenefitsFrame;
      FrameLayout frame = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.carBenefitsFrame);
      if (frame != null) {
         id = R.id.carBenefitsConstraint;
         ConstraintLayout summary = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.carBenefitsConstraint);
         if (summary != null) {
            id = R.id.carDetailsDetails;
            ConstraintLayout details = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.carDetailsDetails);
            if (details != null) {
               id = R.id.carBenefitsBenefit1;
               CarBenefitView benefit1 = (CarBenefitView)ViewBindings.findChildViewById(rootView, R.id.carBenefitsBenefit1);
               if (benefit1 != null) {
                  id = R.id.carBenefitsBenefit2;
                  CarBenefitView benefit2 = (CarBenefitView)ViewBindings.findChildViewById(rootView, R.id.carBenefitsBenefit2);
                  if (benefit2 != null) {
                     id = R.id.carBenefitsBenefit3;
                     CarBenefitView benefit3 = (CarBenefitView)ViewBindings.findChildViewById(rootView, R.id.carBenefitsBenefit3);
                     if (benefit3 != null) {
                        id = R.id.carBenefitsBenefit4;
                        CarBenefitView benefit4 = (CarBenefitView)ViewBindings.findChildViewById(rootView, R.id.carBenefitsBenefit4);
                        if (benefit4 != null) {
                           id = R.id.carDetailsTitle;
                           TextView title = (TextView)ViewBindings.findChildViewById(rootView, R.id.carDetailsTitle);
                           if (title != null) {
                              // The battery lookup uses a carBottomSheet ID, so a hierarchy
                              // without it reports carBottomSheetBatteryView in the exception
                              // message.
                              id = R.id.carBottomSheetBatteryView;
                              BatteryPercentageView battery = (BatteryPercentageView)ViewBindings.findChildViewById(rootView, R.id.carBottomSheetBatteryView);
                              if (battery != null) {
                                 id = R.id.carDetailsPaySpinner;
                                 PayWithSpinner paySpinner = (PayWithSpinner)ViewBindings.findChildViewById(rootView, R.id.carDetailsPaySpinner);
                                 if (paySpinner != null) {
                                    id = R.id.carDetailsPriceRow;
                                    LinearLayout priceRow = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.carDetailsPriceRow);
                                    if (priceRow != null) {
                                       id = R.id.carDetailsIcon;
                                       ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.carDetailsIcon);
                                       if (icon != null) {
                                          id = R.id.carDetailsPrice;
                                          TextView price = (TextView)ViewBindings.findChildViewById(rootView, R.id.carDetailsPrice);
                                          if (price != null) {
                                             id = R.id.carDetailsFooter;
                                             LinearLayout footer = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.carDetailsFooter);
                                             if (footer != null) {
                                                id = R.id.carDetailsSubtitle;
                                                TextView subtitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.carDetailsSubtitle);
                                                if (subtitle != null) {
                                                   // The caption field comes from the bottom-sheet
                                                   // title ID. A missing view here reports
                                                   // carBottomSheetTitleText, not a carDetails name.
                                                   id = R.id.carBottomSheetTitleText;
                                                   TextView caption = (TextView)ViewBindings.findChildViewById(rootView, R.id.carBottomSheetTitleText);
                                                   if (caption != null) {
                                                      id = R.id.carDetailsPrimaryButton;
                                                      SparkButton primaryButton = (SparkButton)ViewBindings.findChildViewById(rootView, R.id.carDetailsPrimaryButton);
                                                      if (primaryButton != null) {
                                                         id = R.id.carDetailsSecondaryButton;
                                                         SparkButton secondaryButton = (SparkButton)ViewBindings.findChildViewById(rootView, R.id.carDetailsSecondaryButton);
                                                         if (secondaryButton != null) {
                                                            id = R.id.carDetailsNote;
                                                            TextView note = (TextView)ViewBindings.findChildViewById(rootView, R.id.carDetailsNote);
                                                            if (note != null) {
                                                               // The hint field comes from the bottom-sheet
                                                               // subtitle ID, checked after the note and before the
                                                               // ComposeView.
                                                               id = R.id.carBottomSheetSubtitleText;
                                                               TextView hint = (TextView)ViewBindings.findChildViewById(rootView, R.id.carBottomSheetSubtitleText);
                                                               if (hint != null) {
                                                                  id = R.id.carDetailsComposeView;
                                                                  ComposeView composeView = (ComposeView)ViewBindings.findChildViewById(rootView, R.id.carDetailsComposeView);
                                                                  if (composeView != null) {
                                                                     id = R.id.carDetailsOverlay;
                                                                     FrameLayout overlay = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.carDetailsOverlay);
                                                                     if (overlay != null) {
                                                                        // The root is cast only after all children are
                                                                        // found. A root that is not a ConstraintLayout
                                                                        // throws ClassCastException here, not the
                                                                        // missing-view exception.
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

      // Reached only when a lookup returned null. The resource name of the last ID tried goes into
      // the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
