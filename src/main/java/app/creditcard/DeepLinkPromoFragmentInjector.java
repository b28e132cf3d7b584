/*
 * Static setters that place a ViewModelProvider.Factory and an AppNavigator into a
 * DeepLinkPromoFragment's fields. The two fields are independent, so call order is free and a
 * repeated call overwrites.
 */
package app.creditcard;

import app.core.AppNavigator;

import androidx.lifecycle.ViewModelProvider;

import lt.selnenex.spark.function.creditcard.DeepLinkPromoFragment;

public abstract class DeepLinkPromoFragmentInjector {
    public static void injectViewModelFactory(DeepLinkPromoFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigation(DeepLinkPromoFragment fragment, AppNavigator navigation) {
        fragment.navigation = navigation;
    }
}
