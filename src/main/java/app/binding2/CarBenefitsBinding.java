/*
 * Binds a view hierarchy whose root is a LinearLayout. It keeps direct references to a frame, a
 * constraint container, four text views, an icon, a battery view and four CarBenefitView rows.
 * bind is the only way to create an instance: it looks up each child by ID in a fixed order, then
 * either returns a binding with every field filled in or throws. Once construction succeeds, every
 * public field is non-null. getRoot returns the same root view that was passed to bind.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.CarBenefitView;
import lt.selnenex.spark.view.legacy.BatteryPercentageView;

public final class CarBenefitsBinding implements ViewBinding {
   public final CarBenefitView benefit1;
   public final CarBenefitView benefit2;
   public final CarBenefitView benefit3;
   public final CarBenefitView benefit4;
   public final BatteryPercentageView batteryView;
   public final ConstraintLayout constraint;
   public final FrameLayout frame;
   public final LinearLayout footer;
   public final TextView label;
   public final TextView subtitle;
   public final TextView title;
   public final TextView value;
   public final ImageView icon;
   /**
    * Returned by getRoot. It is the rootView passed to bind, cast to LinearLayout.
    */
   private final LinearLayout rootLayout;

   /**
    * Private, so instances come only from bind after every lookup has succeeded. Arguments arrive
    * in lookup order, not in field declaration order.
    */
   private CarBenefitsBinding(LinearLayout rootLayout, FrameLayout frame, ConstraintLayout constraint, TextView title, BatteryPercentageView batteryView, CarBenefitView benefit1, CarBenefitView benefit2, CarBenefitView benefit3, CarBenefitView benefit4, ImageView icon, TextView value, TextView label, TextView subtitle, LinearLayout footer) {
      this.rootLayout = rootLayout;
      this.frame = frame;
      this.constraint = constraint;
      this.title = title;
      this.batteryView = batteryView;
      this.benefit1 = benefit1;
      this.benefit2 = benefit2;
      this.benefit3 = benefit3;
      this.benefit4 = benefit4;
      this.icon = icon;
      this.value = value;
      this.label = label;
      this.subtitle = subtitle;
      this.footer = footer;
   }

   /**
    * Each lookup is nested inside the previous view's null check, so the first missing view skips
    * all later lookups. Before each lookup, id is set to that view's ID, so when control falls out
    * of the nest id still holds the ID that failed. For example, if frame and constraint are found
    * but title is not, id is R.id.carBenefitsTitle when the exception is built.
    */
   public static CarBenefitsBinding bind(View rootView) {
      int id = R.id.carBenefitsFrame;
      FrameLayout frame = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.carBenefitsFrame);
      if (frame != null) {
         id = R.id.carBenefitsConstraint;
         ConstraintLayout constraint = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.carBenefitsConstraint);
         if (constraint != null) {
            id = R.id.carBenefitsTitle;
            TextView title = (TextView)ViewBindings.findChildViewById(rootView, R.id.carBenefitsTitle);
            if (title != null) {
               id = R.id.carBenefitsBatteryView;
               BatteryPercentageView batteryView = (BatteryPercentageView)ViewBindings.findChildViewById(rootView, R.id.carBenefitsBatteryView);
               if (batteryView != null) {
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
                              id = R.id.carBenefitsIcon;
                              ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.carBenefitsIcon);
                              if (icon != null) {
                                 id = R.id.carBenefitsValue;
                                 TextView value = (TextView)ViewBindings.findChildViewById(rootView, R.id.carBenefitsValue);
                                 if (value != null) {
                                    id = R.id.carBenefitsLabel;
                                    TextView label = (TextView)ViewBindings.findChildViewById(rootView, R.id.carBenefitsLabel);
                                    if (label != null) {
                                       id = R.id.carBenefitsSubtitle;
                                       TextView subtitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.carBenefitsSubtitle);
                                       if (subtitle != null) {
                                          // The root is cast only after every child is found. A
                                          // root that is not a LinearLayout therefore throws
                                          // ClassCastException here, not the missing-view
                                          // exception.
                                          LinearLayout root = (LinearLayout)rootView;
                                          return new CarBenefitsBinding(root, frame, constraint, title, batteryView, benefit1, benefit2, benefit3, benefit4, icon, value, label, subtitle, root);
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

      // Reached only when some lookup returned null. getResourceName turns the numeric ID into its
      // resource name, so the message names the missing view instead of printing a raw integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }
}
