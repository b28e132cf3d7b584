/*
 * Declares typed references to the views of the refer_friends layout, plus a slot for an
 * ElvoTorViewModel, and inflates that layout through the data binding library. inflateInternal
 * builds the concrete binding, which passes every view into the protected constructor. Callers
 * then hand a view model to setPresenter so the subclass can push its state into these views. Both
 * inflate forms pass a null parent and attachToRoot false, so the caller must add the root to its
 * own container.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorViewModel;
import lt.selnenex.spark.view.SparkButton;

public abstract class ElvoTorBinding extends ViewDataBinding {
    /**
     * Holds the view model last passed to setPresenter and is null until then. The subclass reads
     * it on each binding pass and whenever a click arrives.
     */
    protected ElvoTorViewModel presenter;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SparkButton shareButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View separatorView;

    /**
     * _localFieldCount is the number of observable slots the subclass watches. Each view argument
     * is stored in the public field of the same name, so the order of arguments must match the
     * subclass's super call.
     */
    protected ElvoTorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView lottieView, TextView titleText, ComposeView composeView,
            TextView subtitleText, ConstraintLayout headerLayout, ImageView iconView,
            TextView footerText, FrameLayout frameContainer, TextView bodyText,
            RecyclerView itemList, TextView emptyText, ConstraintLayout actionLayout,
            ImageView actionIcon, TextView actionText, ProgressBar loadingBar, SparkButton shareButton,
            LinearLayout buttonRow, View separatorView, TextView priceText, TextView noteText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lottieView = lottieView;
        this.titleText = titleText;
        this.composeView = composeView;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.iconView = iconView;
        this.footerText = footerText;
        this.frameContainer = frameContainer;
        this.bodyText = bodyText;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.actionLayout = actionLayout;
        this.actionIcon = actionIcon;
        this.actionText = actionText;
        this.loadingBar = loadingBar;
        this.shareButton = shareButton;
        this.buttonRow = buttonRow;
        this.separatorView = separatorView;
        this.priceText = priceText;
        this.noteText = noteText;
    }

    /**
     * Stores the view model and schedules a rebind in the subclass. Null is accepted, and the next
     * pass then writes null values into the views.
     */
    public abstract void setPresenter(@Nullable ElvoTorViewModel presenter);

    @NonNull
    public static ElvoTorBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // The one-argument form always forwards a null binding component.
        return inflate(inflater, null);
    }

    @NonNull
    public static ElvoTorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and attachToRoot false, no parent layout params are applied to the root.
        // The component argument goes to the library for binding adapters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.refer_friends, null, false, component);
    }

}
