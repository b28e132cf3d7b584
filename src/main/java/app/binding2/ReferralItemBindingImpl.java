/*
 * Shows one HowItWorksItem in the referral_item views. titleText takes the index string, valueText
 * takes the title and a bottom padding resource, and a divider's visibility follows showStroke.
 * setPresenter sets bit 0x1 and invalidateAll sets 0x2. Any bit in 0x3 makes executeBindings
 * rewrite all four values, after it has taken and cleared the flags under the instance lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.howitworks.HowItWorksItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding3.ViewBindingAdapters;

public class ReferralItemBindingImpl extends ReferralItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * The root and the divider are held in this class rather than in the base class, which has
     * public fields only for the two text views.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View dividerView;
    private long mDirtyFlags = -1;

    public ReferralItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots are 0 root, 1 titleText, 2 valueText and 3 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ReferralItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerView = (View) bindings[3];
        this.dividerView.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the presenter; any other id returns false with no change.
        if (1 == variableId) {
            setPresenter((HowItWorksItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable HowItWorksItem Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HowItWorksItem presenter = this.presenter;
        int PresenterPaddingBottom = 0;
        String presenterIndex = null;
        String presenterTitle = null;
        boolean presenterShowStroke = false;

        // Example: after setPresenter, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the index,
        // title, padding and stroke are read. With a null presenter they stay null, null, 0 and
        // false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (presenter != null) {
                    presenterIndex = presenter.getIndex();
                    presenterTitle = presenter.getTitle();
                    PresenterPaddingBottom = presenter.getPaddingBottom();
                    presenterShowStroke = presenter.getShowStroke();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, presenterIndex);
            ViewBindingAdapters.setVisible(this.dividerView, presenterShowStroke);
            // The padding value is a resource id passed to setBottomPaddingRes; it is 0 when there
            // is no presenter.
            ViewBindingAdapters.setBottomPaddingRes(this.valueText, PresenterPaddingBottom);
            TextViewBindingAdapter.setText(this.valueText, presenterTitle);
        }
    }
}
