/*
 * Declares the data-binding base for the account_section layout. It holds the six child views that
 * the concrete implementation resolves and passes to its constructor, plus the view model that the
 * implementation pushes into those views. Instances come from inflate, which goes through
 * ViewDataBinding.inflateInternal so the framework picks the concrete subclass registered for this
 * layout resource. setViewModel is left abstract for that subclass.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;
import app.trips.PastReservationsViewModel;

public abstract class AccountSectionBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setViewModel. It is read when bindings execute and when the action
     * button is clicked; null means no view model is bound.
     */
    protected PastReservationsViewModel mViewModel;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final SparkButton actionButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RecyclerView listView;


    /**
     * LocalFieldCount tells the base class how many observable slots to track; the implementation
     * passes 1 for its single LiveData registration.
     */
    protected AccountSectionBinding(@Nullable Object bindingComponent, @NonNull View root, int LocalFieldCount
        , @NonNull ComposeView composeView
        , @NonNull SparkButton actionButton
        , @NonNull ImageView iconView
        , @NonNull Group contentGroup
        , @NonNull TextView titleView
        , @NonNull RecyclerView listView
    ) {
        super(bindingComponent, root, LocalFieldCount);
        this.composeView = composeView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.contentGroup = contentGroup;
        this.titleView = titleView;
        this.listView = listView;
    }

    @NonNull
    public static AccountSectionBinding inflate(
        @NonNull LayoutInflater inflater
    ) {
        // The default component is fetched and discarded, and null is then passed on, so this
        // overload never supplies a custom binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    public static AccountSectionBinding inflate(
        @NonNull LayoutInflater inflater
        , @Nullable Object bindingComponent
    ) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // hierarchy itself. The cast holds because the framework maps this layout id to an
        // AccountSectionBinding subclass.
        return (AccountSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.account_section, null, false, bindingComponent);
    }
    public abstract void setViewModel(@Nullable PastReservationsViewModel viewModel);
}
