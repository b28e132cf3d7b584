/*
 * Abstract data binding base for the referral_item layout. It exposes the layout's two text views
 * and holds the HowItWorksItem that the subclass binds.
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

import app.howitworks.HowItWorksItem;
import lt.selnenex.spark.R;

public abstract class ReferralItemBinding extends ViewDataBinding {
    protected HowItWorksItem presenter;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    protected ReferralItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @NonNull
    public static ReferralItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Forwards a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ReferralItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are passed to the inflater unchanged, so a true attachToRoot adds
        // the view to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.referral_item, root, attachToRoot, component);
    }

}
