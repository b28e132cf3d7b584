/*
 * Two static setters, each writing one dependency, the settings repository or the navigator,
 * straight into a field of the given WebViewFragment. They are independent, so their call order
 * does not matter.
 */
package function;

import app.core.AppNavigator;
import settings2.AppSettingsRepository;

import lt.selnenex.spark.function.general.WebViewFragment;

public abstract class WebViewFragmentBinder {
    public static final void bindAppSettingsRepository(WebViewFragment webViewFragment, AppSettingsRepository appSettingsRepository) {
        webViewFragment.appSettingsRepository = appSettingsRepository;
    }

    public static final void bindNavigation(WebViewFragment webViewFragment, AppNavigator appNavigator) {
        webViewFragment.navigation = appNavigator;
    }
}
