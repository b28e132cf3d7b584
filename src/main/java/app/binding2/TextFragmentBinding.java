/*
 * Declares the data-binding base for the item_myaccount_legal_agreement layout. It exposes the
 * layout's single TextView and holds the TextModel that the implementation writes into it. inflate
 * goes through ViewDataBinding.inflateInternal, which picks the concrete subclass registered for
 * this layout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import agreements.TextModel;
import lt.selnenex.spark.R;

public abstract class TextFragmentBinding extends ViewDataBinding {
    /**
     * Set through the implementation's setModel; null leaves the text view with null text.
     */
    protected TextModel mViewModel;
    @NonNull
    public final TextView textView;


    protected TextFragmentBinding(@Nullable Object bindingComponent, @NonNull View root, int LocalFieldCount
        , @NonNull TextView textView
    ) {
        super(bindingComponent, root, LocalFieldCount);
        this.textView = textView;
    }

    @NonNull
    public static TextFragmentBinding inflate(
        @NonNull LayoutInflater inflater
        , @Nullable ViewGroup root
        , boolean attachToRoot
    ) {
        // The default component is fetched but not passed on, so this overload always inflates
        // with a null binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static TextFragmentBinding inflate(
        @NonNull LayoutInflater inflater
        , @Nullable ViewGroup root
        , boolean attachToRoot
        , @Nullable Object bindingComponent
    ) {
        // With attachToRoot true, the inflated row is added to root. With false, root only
        // supplies layout parameters and may be null.
        return (TextFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_myaccount_legal_agreement, root, attachToRoot, bindingComponent);
    }
}
