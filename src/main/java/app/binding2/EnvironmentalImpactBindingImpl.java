/*
 * Copies title, subtitle and action visibility from the presenter's LiveData state into three
 * TextViews, and routes clicks on the third TextView to the presenter's share action. mDirtyFlags
 * records what changed: 0x1 for the LiveData value, 0x2 for a new presenter and 0x4 for full
 * invalidation. setPresenter, data changes and invalidateAll only mark bits and request a rebind.
 * executeBindings later reads and clears the bits under the object lock and then updates the
 * views.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.OnClickListener;
import lt.selnenex.spark.BR;
import lt.selnenex.spark.R;
import lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactViewModel;
import uistate.EnvironmentalImpactUiState;
import app.binding3.ViewBindingAdapters;
import app.viewmodel.ObservableViewModel;

public class EnvironmentalImpactBindingImpl extends EnvironmentalImpactBinding implements OnClickListener.Listener {

    /**
     * Maps IDs of views without binding expressions to bindings-array slots 4 to 9. Slots 0 to 3
     * hold the root and the three bound TextViews.
     */
    private static final SparseIntArray sViewsWithIds;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;
    /**
     * Pending-change bitmask. It is read and reset together under synchronized(this) in
     * executeBindings, so a bit set by another thread between the read and the reset is not lost.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.composeView, 4);
        sViewsWithIds.put(R.id.summaryTextView, 5);
        sViewsWithIds.put(R.id.impactImageView, 6);
        sViewsWithIds.put(R.id.impactTextContainer, 7);
        sViewsWithIds.put(R.id.footerSpacerView, 8);
        sViewsWithIds.put(R.id.summaryTextContainer, 9);
    }

    public EnvironmentalImpactBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the size of the bindings array, covering slots 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private EnvironmentalImpactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single LiveData that executeBindings registers at index
        // 0.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[8]
                , (ComposeView) bindings[4]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[5]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[9]
                );
        // -1 sets every bit until invalidateAll below replaces it with 4.
        this.mDirtyFlags = -1;

        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);

        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);

        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);

        setRootTag(root);
        // listeners
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x4 is set, yet it passes both the 0x7 and 0x4 tests in executeBindings. So it
            // forces every text and visibility value to be re-read and the click listener to be
            // attached.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingFlag) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the LiveData registered in executeBindings; any other id is reported
                // as unhandled.
                return onChangeData((LiveData<EnvironmentalImpactUiState>) variable, bindingFlag);
        }
        return false;
    }

    private boolean onChangeData(LiveData<EnvironmentalImpactUiState> Data, int bindingFlag) {
        // Only when bindingFlag equals BR._all is the data marked dirty. Any other flag returns
        // false and schedules nothing.
        if (bindingFlag == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the presenter, the same id passed to notifyPropertyChanged in setPresenter.
        // Other ids return false so callers know the variable was not accepted.
        if (2 == variableId) {
            setPresenter((MyEnvironmentalImpactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(MyEnvironmentalImpactViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataIsVisible = false;
        ObservableViewModel presenter = this.presenter;
        String subtitleText = null;
        String titleText = null;

        // 0x7 covers data, presenter and invalidation changes. For example, flags of 0x2 after
        // setPresenter pass this test but skip the listener step below.
        if ((dirtyFlags & 0x7L) != 0) {

            {
                LiveData<EnvironmentalImpactUiState> data = null;
                if (presenter != null) {
                    // read presenter.getData()
                    data = presenter.getData();
                }

                // Registers the current LiveData as observed field 0, replacing the earlier
                // registration, so a new presenter's data becomes the source of later onChangeData
                // calls.
                updateLiveDataRegistration(0, data);

                EnvironmentalImpactUiState dataValue = null;
                if (data != null) {
                    // read presenter.getData().getValue()
                    dataValue = data.getValue();
                }

                // With no presenter, no LiveData or no value yet, both texts are set to null and
                // setVisible receives false.
                if (dataValue != null) {
                    // read presenter.getData().getValue().isActionVisible()
                    dataIsVisible = dataValue.isActionVisible();

                    // read presenter.getData().getValue().getTitle()
                    titleText = dataValue.getTitle();

                    // read presenter.getData().getValue().getSubtitle()
                    subtitleText = dataValue.getSubtitle();
                }
            }
        }
        // The listener is attached only when 0x4 is set, as on the invalidateAll call from the
        // constructor, because mCallback1 never changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, titleText);
            TextViewBindingAdapter.setText(this.mboundView2, subtitleText);
            ViewBindingAdapters.setVisible(this.mboundView3, dataIsVisible);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The presenter is read into a local once, so the null check and the call use the same
        // reference.
        MyEnvironmentalImpactViewModel presenter = this.presenter;
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        // With no presenter set, the click does nothing.
        if (presenterJavaLangObjectNull) {
            presenter.onShareClicked();
        }
    }
}
