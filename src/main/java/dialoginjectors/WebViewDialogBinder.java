package dialoginjectors;

import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragment;

/**
 * Members injector for WebViewDialogFragment, implemented by the fragment component; WebViewDialogFragmentBase calls it once on attach.
 */
public interface WebViewDialogBinder {
    void bindWebViewDialog(WebViewDialogFragment instance);
}
