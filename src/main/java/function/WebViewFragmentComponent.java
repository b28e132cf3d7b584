/*
 * Declares one method that takes a newly created WebViewFragment instance.
 */
package function;

import lt.selnenex.spark.function.general.WebViewFragment;

public interface WebViewFragmentComponent {
    void onWebViewFragmentCreated(WebViewFragment fragment);
}
