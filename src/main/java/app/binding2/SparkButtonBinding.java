/*
 * Holds typed references to the four child views of a button layout, found by id in bind. Unlike
 * the data-binding classes, it keeps no dirty state and observes nothing.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

public final class SparkButtonBinding implements ViewBinding
{
    @NonNull
    private final View root;
    
    @NonNull
    public final LinearLayout container;
    
    @NonNull
    public final ImageView icon;
    
    @NonNull
    public final ProgressBar progressBar;
    
    @NonNull
    public final TextView title;
    
    private SparkButtonBinding(@NonNull final View root, @NonNull final LinearLayout container, @NonNull final ImageView icon, @NonNull final ProgressBar progressBar, @NonNull final TextView title) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.progressBar = progressBar;
        this.title = title;
    }
    
    @NonNull
    public static SparkButtonBinding bind(@NonNull final View view) {
        // The views are searched among the descendants of view in a fixed order: container, icon,
        // progress bar, title. The first one not found stops the search.
        int id = R.id.container;
        final LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.icon;
            final ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.progress_bar;
                final ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = R.id.title;
                    final TextView textView = ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        return new SparkButtonBinding(view, linearLayout, imageView, progressBar, textView);
                    }
                }
            }
        }
        // id holds the first view that could not be found
        final String resourceName = view.getResources().getResourceName(id);
        // Example: if only the icon is absent, the message ends with the full resource name of
        // R.id.icon.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @NonNull
    @Override
    public View getRoot() {
        // The root is the view passed to bind, not the container.
        return this.root;
    }
}
