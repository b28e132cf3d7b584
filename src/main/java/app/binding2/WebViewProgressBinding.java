/*
 * Binds an inflated web view layout that has a progress bar. bind finds a ComposeView, a WebView
 * under the id webViewProgress, and a ProgressBar under the root, in that order, and returns them
 * with the ConstraintLayout root in an immutable holder. It matches WebViewBinding except for the
 * id used to find the WebView.
 */
package app.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

public final class WebViewProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar progressBar;

  private WebViewProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull WebView webView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.webView = webView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewProgressBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so that its id is reported.
    int id;
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The field is named webView but the lookup id is webViewProgress, so a missing WebView is
      // reported under that id's name.
      id = R.id.webViewProgress;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast happens last, so a non-ConstraintLayout root that has all three children
      // throws ClassCastException here.
      return new WebViewProgressBinding((ConstraintLayout) rootView, composeView, webView,
          progressBar);
    }
    // id holds the first failed lookup, so when every child is missing only the composeView id is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
