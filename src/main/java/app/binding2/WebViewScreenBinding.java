/*
 * Finds the compose view, web view and progress bar of a web page screen under an inflated root
 * and keeps them with the root. bind checks them in that order and throws a NullPointerException
 * naming the first missing ID; it configures none of the views.
 */
package app.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import lt.selnenex.spark.R;

public final class WebViewScreenBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind must cast the passed root to it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar progressBar;

  private WebViewScreenBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ComposeView composeView, @NonNull WebView webView,
      @NonNull ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.composeView = composeView;
    this.webView = webView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WebViewScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic R.id.composeView ID is also used by the form and ego menu layouts; here it is
      // searched only below this root.
      id = R.id.composeView;
      ComposeView composeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.webPageWebView;
      WebView webView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webPageProgressBar;
      ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed; a root of another type throws
      // ClassCastException.
      return new WebViewScreenBinding((ConstraintLayout) rootView, composeView, webView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
