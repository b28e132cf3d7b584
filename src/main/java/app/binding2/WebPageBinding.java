/*
 * Binds a page holding a ComposeView, a WebView and a ProgressBar under a ConstraintLayout root,
 * looking each one up by id in that order. A missing view stops bind with an exception naming it.
 * The found views are kept in final fields, and getRoot returns the root.
 */
package app.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lt.selnenex.spark.R;

public final class WebPageBinding
implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ComposeView composeView;
    public final WebView webView;
    public final ProgressBar progressBar;

    private WebPageBinding(ConstraintLayout constraintLayout, ComposeView composeView, WebView webView, ProgressBar progressBar) {
        this.rootView = constraintLayout;
        this.composeView = composeView;
        this.webView = webView;
        this.progressBar = progressBar;
    }

    public static WebPageBinding bind(View view) {
        // n tracks the view being searched. For example, a layout without webPageProgressBar
        // passes the first two lookups and reports that id.
        int n = R.id.composeView;
        ComposeView composeView = (ComposeView)ViewBindings.findChildViewById(view, R.id.composeView);
        if (composeView != null) {
            n = R.id.webPageWebView;
            WebView webView = (WebView)ViewBindings.findChildViewById(view, R.id.webPageWebView);
            if (webView != null) {
                n = R.id.webPageProgressBar;
                ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, R.id.webPageProgressBar);
                if (progressBar != null) {
                    // The root cast comes after the lookups, so a root of another type fails here
                    // with ClassCastException.
                    return new WebPageBinding((ConstraintLayout)view, composeView, webView, progressBar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
