/*
 * Abstract data binding base for the referral_info layout. It holds the layout's three views and a
 * PhoneCodeListItem presenter that the subclass renders.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.phonecode3.PhoneCodeListItem;
import lt.selnenex.spark.R;

public abstract class ReferralInfoBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setPresenter and read on each binding pass; null until set.
     */
    protected PhoneCodeListItem presenter;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView titleText;

    protected ReferralInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, ConstraintLayout contentLayout, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static ReferralInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Forwards a null binding component; use the four-argument form to supply one for binding
        // adapters.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ReferralInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot go straight to the inflater, so a true attachToRoot adds the view
        // to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.referral_info, root, attachToRoot, component);
    }

}
