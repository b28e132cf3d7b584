/*
 * Holds typed references to a text input layout rooted in a LinearLayout: a Material
 * TextInputLayout and its TextInputEditText. inflate creates the view and hands it to bind, which
 * requires both children and throws a NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lt.selnenex.spark.R;

public final class TextInputBinding implements ViewBinding {
    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextInputEditText inputText;

    private TextInputBinding(@NonNull LinearLayout rootLayout, @NonNull TextInputLayout inputLayout,
            @NonNull TextInputEditText inputText) {
        this.rootLayout = rootLayout;
        this.inputLayout = inputLayout;
        this.inputText = inputText;
    }

    @NonNull
    public static TextInputBinding bind(@NonNull View rootView) {
        // Tracks the id last searched, so if input_layout is found but input_text is missing, the
        // error names input_text.
        int id;

        id = R.id.input_layout;
        TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
        if (inputLayout != null) {
            id = R.id.input_text;
            TextInputEditText inputText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (inputText != null) {
                // Both children are found by searching the root's descendants; the root itself
                // must be a LinearLayout or the cast throws.
                return new TextInputBinding((LinearLayout) rootView, inputLayout, inputText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static TextInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind gets the new root. Passing attachToParent true
        // adds the root through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.text_input_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
