/*
 * Connects an ElvoTorViewModel to the refer_friends views. It observes the view model's LiveData,
 * and whenever that LiveData or the presenter changes it copies the current ElvoTorViewState into
 * seven views. Changes are recorded as bits in mDirtyFlags: 0x1 means the LiveData emitted, 0x2
 * means the presenter was replaced, and 0x4 means a full invalidate. Setters and observers only
 * set bits and request a rebind; executeBindings later takes and clears all bits at once. Two
 * click listeners are attached only on a full invalidate and route back through onClick to the
 * presenter. Every read and write of mDirtyFlags holds the instance lock.
 */
package app.binding2;

import android.text.Spannable;
import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import app.ixtazo.ElvoTorViewState;
import app.viewmodel.ObservableViewModel;
import lt.selnenex.spark.BR;
import lt.selnenex.spark.R;
import lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorViewModel;
import lt.selnenex.spark.view.SparkButton;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding3.ViewBindingAdapters;
import callback.ClickHandler;

/**
 * Binds a ElvoTorViewModel whose LiveData state drives texts, list, progress and two click
 * listeners.
 */
public class ElvoTorBindingImpl extends ElvoTorBinding implements ClickHandler.ClickCallback {

    /**
     * Maps the layout ids of views that carry no binding expression to their slots 10 to 23 in the
     * bindings array. Slots 0 to 9 are found through the layout's binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compose_view, 10);
        sViewsWithIds.put(R.id.note_text, 11);
        sViewsWithIds.put(R.id.button_row, 12);
        sViewsWithIds.put(R.id.lottie_container, 13);
        sViewsWithIds.put(R.id.lottie_view, 14);
        sViewsWithIds.put(R.id.header_layout, 15);
        sViewsWithIds.put(R.id.header_icon, 16);
        sViewsWithIds.put(R.id.footer_text, 17);
        sViewsWithIds.put(R.id.actionLayout, 18);
        sViewsWithIds.put(R.id.actionIcon, 19);
        sViewsWithIds.put(R.id.actionText, 20);
        sViewsWithIds.put(R.id.view_separator, 21);
        sViewsWithIds.put(R.id.empty_text, 22);
        sViewsWithIds.put(R.id.refer_subtitle, 23);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleText2;
    @NonNull
    private final TextView subtitleText2;
    @NonNull
    private final SparkButton shareButton2;
    private final View.OnClickListener shareClickListener;
    private final View.OnClickListener inviteClickListener;
    /**
     * Starts at -1, with every bit set, so the binding counts as dirty before the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    public ElvoTorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the size of the bindings array, one slot per mapped view, indices 0 to 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }
    private ElvoTorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the LiveData registered in executeBindings.
        // Each bindings index passed here must hold a view of the cast type, or construction fails
        // with ClassCastException.
        super(bindingComponent, root, 1
            , (LottieAnimationView) bindings[14]
            , (TextView) bindings[5]
            , (ComposeView) bindings[10]
            , (TextView) bindings[23]
            , (ConstraintLayout) bindings[15]
            , (ImageView) bindings[16]
            , (TextView) bindings[17]
            , (FrameLayout) bindings[13]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[22]
            , (ConstraintLayout) bindings[18]
            , (ImageView) bindings[19]
            , (TextView) bindings[20]
            , (ProgressBar) bindings[9]
            , (SparkButton) bindings[8]
            , (LinearLayout) bindings[12]
            , (View) bindings[21]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, which frees
        // the tags for other uses.
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        this.itemList.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText2 = (TextView) bindings[2];
        this.titleText2.setTag(null);
        SparkButton oldShareButton2 = (SparkButton) bindings[3];
        this.shareButton2 = oldShareButton2;
        this.shareButton2.setTag(null);
        this.subtitleText2 = (TextView) bindings[4];
        this.subtitleText2.setTag(null);
        this.loadingBar.setTag(null);
        this.shareButton.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // listeners
        this.shareClickListener = new ClickHandler(this, 2);
        this.inviteClickListener = new ClickHandler(this, 1);
        // Sets the full-invalidate bit so the first pass both writes the initial values and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a LiveData change that has not been bound
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x4 instead of OR-ing it in. Because 0x4 lies within the 0x7 mask, a full
            // pass still rewrites every value as well as the listeners.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the presenter's LiveData, is the only observed slot. Returning true tells the
        // base class a rebind is needed; returning false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onDataChanged((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onDataChanged(LiveData data, int fieldId) {
        // Only a whole-object notification marks the data dirty. A notification for a single
        // property id returns false and causes no rebind.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
            return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the presenter; a non-null value of another type throws
        // ClassCastException. Any other id returns false and leaves the state unchanged.
        if (2 == variableId) {
            setPresenter((ElvoTorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable ElvoTorViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x2 makes the next pass call getData() again, so the new view model's LiveData
            // replaces the registration of the old one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means any bits set while this pass runs
        // are kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableViewModel presenter = this.presenter;
        boolean PresenterDataValueisInProgress = false;
        Spannable PresenterDataValueregistrationCompletedText = null;
        String PresenterDataValuegiveReceiveTitle = null;
        String PresenterDataValuereferrerDisplay = null;
        String PresenterDataValueearnedMoneyText = null;
        Spannable PresenterDataValueregistrationStartedText = null;
        LiveData PresenterData = null;
        Object PresenterDataValue = null;
        List javaUtilListPresenterDataValueHowItWorksItems = null;

        // Example: after setPresenter alone, dirtyFlags is 0x2. Since 0x2 & 0x7 is nonzero, the
        // values are read and written; since 0x2 & 0x4 is zero, the listeners are left as they
        // are.
        if ((dirtyFlags & 0x7L) != 0) {
                if (presenter != null) {
                    PresenterData = presenter.getData();
                }
                // Registering even when PresenterData is null drops the observer on any earlier
                // LiveData, so a cleared or replaced presenter stops triggering rebinds.
                updateLiveDataRegistration(0, PresenterData);

                if (PresenterData != null) {
                    PresenterDataValue = PresenterData.getValue();
                }

                // The value is cast to ElvoTorViewState; with no value every view gets null
                // text, an empty list and a hidden progress bar.
                if (PresenterDataValue != null) {
                    PresenterDataValueisInProgress = ((ElvoTorViewState) PresenterDataValue).getInProgress();
                    PresenterDataValueregistrationCompletedText = ((ElvoTorViewState) PresenterDataValue).getRegistrationCompletedText();
                    PresenterDataValuereferrerDisplay = ((ElvoTorViewState) PresenterDataValue).getReferrerDisplay();
                    PresenterDataValueearnedMoneyText = ((ElvoTorViewState) PresenterDataValue).getEarnedMoneyText();
                    javaUtilListPresenterDataValueHowItWorksItems = ((ElvoTorViewState) PresenterDataValue).getHowItWorksItems();
                    PresenterDataValueregistrationStartedText = ((ElvoTorViewState) PresenterDataValue).getRegistrationStartedText();
                    PresenterDataValuegiveReceiveTitle = ((ElvoTorViewState) PresenterDataValue).getGiveReceiveTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // All seven views are written whenever any of the three bits is set, even when a value
            // has not changed.
            TextViewBindingAdapter.setText(this.titleText, PresenterDataValueregistrationCompletedText);
            TextViewBindingAdapter.setText(this.bodyText, PresenterDataValuegiveReceiveTitle);
            ViewBindingAdapters.submitListToAdapter(this.itemList, javaUtilListPresenterDataValueHowItWorksItems);
            TextViewBindingAdapter.setText(this.titleText2, PresenterDataValuereferrerDisplay);
            TextViewBindingAdapter.setText(this.subtitleText2, PresenterDataValueearnedMoneyText);
            ViewBindingAdapters.setVisible(this.loadingBar, PresenterDataValueisInProgress);
            TextViewBindingAdapter.setText(this.priceText, PresenterDataValueregistrationStartedText);
        }
        // The listener objects are fixed at construction and never depend on state, so they are
        // attached only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            this.shareButton2.setOnClickListener(this.inviteClickListener);
            this.shareButton.setOnClickListener(this.shareClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each case reads the presenter once into a local and calls it only when it is non-null. A
        // click before setPresenter, or after the presenter is cleared to null, therefore does
        // nothing.
        switch(sourceId) {
        case 1: {
            ElvoTorViewModel presenter = this.presenter;
            boolean presenterJavaLangObjectNull = false;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {
                presenter.onShareClicked();
            }
            break;
        }
        case 2: {
            ElvoTorViewModel presenter = this.presenter;
            boolean presenterJavaLangObjectNull = false;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {
                presenter.onShareClicked();
            }
            break;
        }
        }
    }
}
