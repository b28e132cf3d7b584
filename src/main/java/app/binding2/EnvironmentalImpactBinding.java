/*
 * Abstract data binding for the environmental impact layout that exposes six child views as public
 * final fields and keeps the view model a subclass binds into the layout. Instances come from the
 * static inflate methods, which inflate R.layout.environmental_impact with no parent and without
 * attaching it. The presenter is supplied later through the abstract setPresenter.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactViewModel;

public abstract class EnvironmentalImpactBinding extends ViewDataBinding {
    public final LinearLayout footerSpacerView;

    public final ComposeView composeView;

    public final ImageView impactImageView;

    public final LinearLayout impactTextContainer;

    public final LinearLayout summaryTextContainer;

    public final TextView summaryTextView;

    /**
     * Null until the subclass's setPresenter stores a value. It is protected so the subclass can
     * read it.
     */
    protected MyEnvironmentalImpactViewModel presenter;

    protected EnvironmentalImpactBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout footerSpacerView, ComposeView composeView,
            LinearLayout impactTextContainer, TextView summaryTextView,
            ImageView impactImageView, LinearLayout summaryTextContainer) {
        // _localFieldCount tells the base class how many observable fields the subclass may
        // register for change tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.footerSpacerView = footerSpacerView;
        this.composeView = composeView;
        this.impactImageView = impactImageView;
        this.impactTextContainer = impactTextContainer;
        this.summaryTextContainer = summaryTextContainer;
        this.summaryTextView = summaryTextView;
    }

    public abstract void setPresenter(MyEnvironmentalImpactViewModel presenter);

    public static EnvironmentalImpactBinding inflate(LayoutInflater inflater) {
        // the default component is queried but not passed on
        DataBindingUtil.getDefaultComponent();
        // Delegates to the two-argument form with a null binding component.
        return inflate(inflater, null);
    }

    public static EnvironmentalImpactBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        // The null parent and false attach mean the caller must add the returned root to a
        // hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.environmental_impact, null, false,
                bindingComponent);
    }
}
