package generalinjection;

import lt.selnenex.spark.function.general.WebViewFragment;

/**
 * Members injector for WebViewFragment, implemented by the fragment component; BaseGeneralFragment calls it once on attach.
 */
public interface WebViewFragmentComponent {
    void injectWebViewFragment(WebViewFragment instance);
}
