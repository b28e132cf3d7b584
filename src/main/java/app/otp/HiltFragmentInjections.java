package app.otp;

import app.core.AppNavigator;

import sms.verification.OtpSmsRetriever;

import lt.selnenex.spark.base.AnalyticsTracker;

/**
 * Static setters that write BaseFragment fields directly; each must run before the field it sets
 * is read.
 */
public abstract class HiltFragmentInjections {
   public static void setAnalyticsTracker(BaseFragment fragment, AnalyticsTracker analyticsTracker) {
      fragment.analyticsTracker = analyticsTracker;
   }

   public static void setNavigator(BaseFragment fragment, AppNavigator navigator) {
      fragment.navigator = navigator;
   }

   public static void setVerificationConfig(BaseFragment fragment, OtpSmsRetriever verificationConfig) {
      fragment.verificationConfig = verificationConfig;
   }
}
